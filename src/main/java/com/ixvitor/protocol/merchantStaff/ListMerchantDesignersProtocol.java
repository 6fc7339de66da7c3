/*
 * Lists a merchant's designers as DesignerData through merchantStaff/listMerchantDesigners, paged
 * by the caller.
 */
package com.ixvitor.protocol.merchantStaff;

import com.ixvitor.bean.DesignerData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 商户的设计师集合
 */
public class ListMerchantDesignersProtocol extends OKHttpRequest<DesignerData> {
	
	public ListMerchantDesignersProtocol(ProtocolCallback callback){
		super(DesignerData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<DesignerData> {
	}

	@Override
	public String getMethodName() {
		return "merchantStaff/listMerchantDesigners";
	}
	
	/**
	 * Adds merchantId, pageNum and pageSize as given; ListMerchantStaffProtocol uses the same
	 * keys, and only the method name differs.
	 */
	public void setParam(int merchantId, int pageNum, int pageSize){
		addParam("merchantId", merchantId);
		addParam("pageNum", pageNum);
		addParam("pageSize", pageSize);		
	}

}
