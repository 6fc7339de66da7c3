/*
 * Requests a merchant's top cover list as MerchantBannerData through
 * merchantTopCover/listPageMerchantTopCover.
 */
package com.ixvitor.protocol.merchantTopCover;

import com.ixvitor.bean.MerchantBannerData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 商户顶部封面分页列表
 */
public class ListPageMerchantTopCoverProtocol extends OKHttpRequest<MerchantBannerData> {

	public ListPageMerchantTopCoverProtocol(ProtocolCallback callback){
		super(MerchantBannerData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<MerchantBannerData> {
	}

	@Override
	public String getMethodName() {
		return "merchantTopCover/listPageMerchantTopCover";
	}
	
	/**
	 * Only the merchant id comes from the caller, while pageNum is always 1 and pageSize always 0,
	 * whatever else is passed.
	 */
	public void setParam(int id){
		addParam("merchantId", id);
		addParam("pageNum", 1);
		addParam("pageSize",0);
		
	}

}
