/*
 * Fetches a merchant's consultant details as DesignerData through
 * merchantStaff/getMerchantConsultant, using one setParam call.
 */
package com.ixvitor.protocol.merchantStaff;

import com.ixvitor.bean.DesignerData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 商户顾问详情
 */
public class GetMerchantConsultantProtocol extends OKHttpRequest<DesignerData> {
	
	public GetMerchantConsultantProtocol(ProtocolCallback callback){
		super(DesignerData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<DesignerData> {
	}

	@Override
	public String getMethodName() {
		return "merchantStaff/getMerchantConsultant";
	}
	
	/**
	 * The argument is a merchant id and is sent as merchantId, not as a staff id.
	 */
	public void setParam(int id) {
		addParam("merchantId", id);
	}

}
