/*
 * Lists collected cases as CaseInfoData, the bean ListViewCaseProtocol also uses; no parameters
 * are added, so there is no setParam.
 */
package com.ixvitor.protocol.collection.cases;

import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListCollectionProtocol extends OKHttpRequest<CaseInfoData> {
    @Override
    public String getMethodName() {
        return "collection/case/listCollection";
    }

    public ListCollectionProtocol(ProtocolCallback callback) {
        super(CaseInfoData.class, callback);
    }

    /**
     * Binds ProtocolCallback to CaseInfoData for typed handling of the reply.
     */
    public interface Callback extends ProtocolCallback<CaseInfoData> {
    }
}
