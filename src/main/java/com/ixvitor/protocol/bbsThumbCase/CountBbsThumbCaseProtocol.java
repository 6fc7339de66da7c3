/*
 * Requests the thumb count for one case; the reply is parsed into a raw HashMap, so the caller
 * reads the count fields by key rather than through a bean.
 */
package com.ixvitor.protocol.bbsThumbCase;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CountBbsThumbCaseProtocol extends OKHttpRequest<HashMap> {
    @Override
    public String getMethodName() {
        return "bbsThumbCase/countBbsThumbCase";
    }

    /**
     * The int id goes out under the key "caseId"; the constructor adds no parameters, so this is
     * the only source of it.
     */
    public void setParam(int id){
        addParam("caseId",id);
    }

    public CountBbsThumbCaseProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }
    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
