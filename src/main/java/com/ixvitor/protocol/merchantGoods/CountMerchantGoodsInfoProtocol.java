/*
 * Sends the merchantGoods/countMerchantGoodsInfo request, which adds no parameters of its own, and
 * types the result as MerchantInfoData through the base request and the nested Callback.
 */
package com.ixvitor.protocol.merchantGoods;

import com.ixvitor.bean.MerchantInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 统计商户商品详细信息
 */
public class CountMerchantGoodsInfoProtocol extends OKHttpRequest<MerchantInfoData> {

	public CountMerchantGoodsInfoProtocol(ProtocolCallback callback){
		super(MerchantInfoData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<MerchantInfoData> {
	}

	@Override
	public String getMethodName() {
		return "merchantGoods/countMerchantGoodsInfo";
	}
	

}
