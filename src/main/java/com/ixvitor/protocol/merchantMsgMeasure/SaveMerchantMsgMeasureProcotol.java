/*
 * Submits a free measuring request through merchantMsgMeasure/saveMerchantMsgMeasure and reads the
 * reply as a HashMap.
 */
package com.ixvitor.protocol.merchantMsgMeasure;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 免费量尺
 */
public class SaveMerchantMsgMeasureProcotol extends OKHttpRequest<HashMap> {

	public SaveMerchantMsgMeasureProcotol(ProtocolCallback callback){
		super(HashMap.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<HashMap<String, String>> {
	}

	@Override
	public String getMethodName() {
		return "merchantMsgMeasure/saveMerchantMsgMeasure";
	}
	
	/**
	 * Adds the nine arguments under keys of the same names, plus channel fixed at 1 on every call;
	 * the argument order differs from the order the keys are added, so match values by name, not
	 * by position.
	 */
	public void setParam(int type, int designerId,String designerName,int merchantId, String merchantName, String phone, String address,int gender, String username) {
		addParam("channel", 1);
		addParam("type", type);
		addParam("designerId", designerId);
		addParam("merchantId", merchantId);
		addParam("phone", phone);
		addParam("address", address);
		addParam("gender", gender);
		addParam("username", username);
		addParam("merchantName", merchantName);
		addParam("designerName", designerName);
		
	}

}
