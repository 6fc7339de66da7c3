/*
 * Declares a paged request to merchantCase/listMerchantCase4Consumer that lists the cases of one
 * merchant as CaseInfoData.
 */
package com.ixvitor.protocol.merchantCase;

import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListMerchantCase4ConsumerProtocol extends OKHttpRequest<CaseInfoData> {
    public interface Callback extends ProtocolCallback<CaseInfoData> {
    }

    public ListMerchantCase4ConsumerProtocol(ProtocolCallback callback) {
        super(CaseInfoData.class,callback);
    }

    @Override
    public String getMethodName() {
        return "merchantCase/listMerchantCase4Consumer";
    }

    /**
     * Puts merchantId, pageNum and pageSize into the query. Because it is private, it can only be
     * called from inside this class.
     */
    private void setParam(String merchantId, int pageNum, int pageSize) {
        addParam("merchantId",merchantId);
        addParam("pageNum",pageNum);
        addParam("pageSize",pageSize);
    }

}
