/*
 * Requests a merchant's goods list as GoodsData through merchantGoods/listMerchantGoods, paged by
 * the pageNum and pageSize the caller gives.
 */
package com.ixvitor.protocol.merchantGoods;

import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 查询商品列表
 */
public class ListMerchantGoodsProtocol extends OKHttpRequest<GoodsData> {

	public ListMerchantGoodsProtocol(ProtocolCallback callback){
		super(GoodsData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<GoodsData> {
	}

	@Override
	public String getMethodName() {
		return "merchantGoods/listMerchantGoods";
	}
	
	/**
	 * merchantId, pageNum and pageSize are added as ints exactly as passed, with no range checks
	 * here.
	 */
	public void setParam(int merchantId, int pageNum, int pageSize){
		addParam("merchantId", merchantId);
		addParam("pageNum", pageNum);
		addParam("pageSize", pageSize);
	}

}
