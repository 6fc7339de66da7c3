/*
 * Lists the cases of one designer within a merchant from
 * merchantCase/listMerchantCaseByMerchantStaffId, page by page, and parses the reply as
 * CaseInfoData for the callback.
 */
package com.ixvitor.protocol.merchantCase;

import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取设计师案例列表
 */
public class ListMerchantCaseByMerchantStaffIdProtocol extends OKHttpRequest<CaseInfoData> {

    public ListMerchantCaseByMerchantStaffIdProtocol(ProtocolCallback callback) {
        super(CaseInfoData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchantCase/listMerchantCaseByMerchantStaffId";
    }

    /**
     * The parameter is spelled desingerId but is sent under the key designerId, along with the
     * merchant id and the page values.
     */
    public void setParam(int desingerId,int merchantId, int pageNum, int pageSize) {
        addParam("designerId", desingerId);
        addParam("merchantId", merchantId);
        addParam("pageNum", pageNum);
        addParam("pageSize", pageSize);
    }


    public interface Callback extends ProtocolCallback<CaseInfoData> {
    }
}
