/*
 * Requests one goods record as GoodsData through merchantGoods/getMerchantGoodsInfo, and setParam
 * adds its single parameter.
 */
package com.ixvitor.protocol.merchantGoods;

import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取商品详细信息
 */
public class GetMerchantGoodsInfoProtocol extends OKHttpRequest<GoodsData> {

	public GetMerchantGoodsInfoProtocol(ProtocolCallback callback){
		super(GoodsData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<GoodsData> {
	}

	@Override
	public String getMethodName() {
		return "merchantGoods/getMerchantGoodsInfo";
	}
	
	/**
	 * The id is added under the key merchantGoodsId, not id.
	 */
	public void setParam(int id){
		addParam("merchantGoodsId", id);
	}

}
