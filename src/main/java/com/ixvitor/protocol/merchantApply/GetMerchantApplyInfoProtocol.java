/*
 * Fetches one merchant application by its numeric id from merchantApply/getMerchantApplyInfo and
 * parses the reply as MerchantApplyData for the callback.
 */
package com.ixvitor.protocol.merchantApply;

import com.ixvitor.bean.MerchantApplyData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class GetMerchantApplyInfoProtocol extends OKHttpRequest<MerchantApplyData> {
    public interface Callback extends ProtocolCallback<MerchantApplyData> {
    }

    public GetMerchantApplyInfoProtocol(ProtocolCallback callback) {
        super(MerchantApplyData.class,callback);
    }

    @Override
    public String getMethodName() {
        return "merchantApply/getMerchantApplyInfo";
    }

    /**
     * The id is the only query value, so set it before sending.
     */
    public void setParam(int merchantApplyId) {
        addParam("merchantApplyId", merchantApplyId);
    }

}
