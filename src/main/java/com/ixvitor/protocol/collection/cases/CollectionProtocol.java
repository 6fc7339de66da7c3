/*
 * Sets the collection state of a case by taking the state as a parameter, whereas
 * AddCollectionProtocol and CancelCollectionProtocol each use their own endpoint.
 */
package com.ixvitor.protocol.collection.cases;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CollectionProtocol extends OKHttpRequest<HashMap> {
    @Override
    public String getMethodName() {
        return "collection/case/collection";
    }

    public CollectionProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    /**
     * The value is sent under "state" unchanged, as in the article-side request.
     */
    public void setParam(int id,int state){
        addParam("caseId",id);
        addParam("state",state);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
