/*
 * Requests the goods linked to a merchant and a space as GoodsData through
 * merchantGoods/listMerchantGoodsBySpace.
 */
package com.ixvitor.protocol.merchantGoods;

import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 商品空间关联列表
 */
public class ListMerchantGoodsBySpaceProtocol extends OKHttpRequest<GoodsData> {

	public ListMerchantGoodsBySpaceProtocol(ProtocolCallback callback){
		super(GoodsData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<GoodsData> {
	}

	@Override
	public String getMethodName() {
		return "merchantGoods/listMerchantGoodsBySpace";
	}

	/**
	 * The ids are taken as Object and added unchanged, and paging is fixed at page 1 with 3 items,
	 * so callers cannot ask for later pages.
	 */
	public void setParam(Object merchantId, Object spaceId){
		addParam("merchantId", merchantId);
		addParam("spaceId", spaceId);
		addParam("pageNum", 1);
		addParam("pageSize", 3);
	}

}
