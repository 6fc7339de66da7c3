/*
 * Cancels the collection of a case; it mirrors AddCollectionProtocol, using the same key and reply
 * type and differing only in the endpoint.
 */
package com.ixvitor.protocol.collection.cases;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CancelCollectionProtocol extends OKHttpRequest<HashMap> {
    @Override
    public String getMethodName() {
        return "collection/case/cancelCollection";
    }

    public CancelCollectionProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    /**
     * Sends the id as "caseId", the key used by every request in this package except
     * ListCollectionProtocol, which sends none.
     */
    public void setParam(int id){
        addParam("caseId",id);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
