/*
 * Queries the thumb state of one case, identified through setParam, and parses the reply into a
 * Thumb bean handed to the typed Callback.
 */
package com.ixvitor.protocol.bbsThumbCase;

import com.ixvitor.bean.Thumb;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class IsBbsCaseThumbProtocol extends OKHttpRequest<Thumb> {
    @Override
    public String getMethodName() {
        return "bbsThumbCase/isBbsCaseThumb";
    }

    public IsBbsCaseThumbProtocol(ProtocolCallback callback) {
        super(Thumb.class, callback);
    }
    /**
     * Only source of the "caseId" parameter; the constructor adds none.
     */
    public void setParam(int id){
        addParam("caseId",id);
    }

    public interface Callback extends ProtocolCallback<Thumb> {
    }
}
