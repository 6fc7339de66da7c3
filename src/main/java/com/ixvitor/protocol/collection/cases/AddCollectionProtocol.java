/*
 * Adds a case to the collection, identified by the int passed to setParam as "caseId", with the
 * reply parsed into a raw HashMap.
 */
package com.ixvitor.protocol.collection.cases;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class AddCollectionProtocol extends OKHttpRequest<HashMap> {
    @Override
    public String getMethodName() {
        return "collection/case/addCollection";
    }

    public AddCollectionProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    /**
     * Only source of "caseId"; the constructor adds no parameters.
     */
    public void setParam(int id){
        addParam("caseId",id);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
