/*
 * Fetches a single merchant case by id from merchantCase/getMerchantCaseInfo and delivers the
 * parsed CaseInfoData to the callback.
 */
package com.ixvitor.protocol.merchantCase;

import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class GetMerchantCaseInfoProtocol extends OKHttpRequest<CaseInfoData> {
    public interface Callback extends ProtocolCallback<CaseInfoData> {
    }

    public GetMerchantCaseInfoProtocol(ProtocolCallback callback) {
        super(CaseInfoData.class,callback);
    }

    @Override
    public String getMethodName() {
        return "merchantCase/getMerchantCaseInfo";
    }

    /**
     * merchantCaseId is the only query value this class adds, so set it before the request is
     * sent.
     */
    public void setParam(int merchantCaseId) {
        addParam("merchantCaseId",merchantCaseId);
    }

}
