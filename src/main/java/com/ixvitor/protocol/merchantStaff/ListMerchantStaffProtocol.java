/*
 * Lists a merchant's staff as DesignerData through merchantStaff/listMerchantStaff, the same
 * result type that the designer requests use.
 */
package com.ixvitor.protocol.merchantStaff;

import com.ixvitor.bean.DesignerData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 查询商户的员工列表
 */
public class ListMerchantStaffProtocol extends OKHttpRequest<DesignerData> {
	
	public ListMerchantStaffProtocol(ProtocolCallback callback){
		super(DesignerData.class, callback);
	}
	
	/**
	 * Paging comes from the caller, so setParam(5, 2, 10) adds merchantId 5, pageNum 2 and
	 * pageSize 10.
	 */
	public void setParam(int merchantId, int pageNum, int pageSize){
		addParam("merchantId", merchantId);
		addParam("pageNum", pageNum);
		addParam("pageSize", pageSize);
	}
	
	public interface Callback extends ProtocolCallback<DesignerData> {
	}

	@Override
	public String getMethodName() {
		return "merchantStaff/listMerchantStaff";
	}

}
