/*
 * Fetches one staff member's designer details as DesignerData through
 * merchantStaff/getMerchantDesignerInfo, keyed by a staff id rather than a merchant id.
 */
package com.ixvitor.protocol.merchantStaff;

import com.ixvitor.bean.DesignerData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 设计师详情
 */
public class GetMerchantDesignerInfoProtocol extends OKHttpRequest<DesignerData> {
	
	public GetMerchantDesignerInfoProtocol(ProtocolCallback callback){
		super(DesignerData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<DesignerData> {
	}

	@Override
	public String getMethodName() {
		return "merchantStaff/getMerchantDesignerInfo";
	}
	
	/**
	 * Sent under merchantStaffId, whereas GetMerchantConsultantProtocol keys its request by
	 * merchantId.
	 */
	public void setParam(int merchantStaffId) {
		addParam("merchantStaffId", merchantStaffId);
	}

}
