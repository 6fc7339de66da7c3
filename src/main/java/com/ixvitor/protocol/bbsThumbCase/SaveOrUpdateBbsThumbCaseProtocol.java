/*
 * Saves or updates the thumb record of a case, sending the case id together with a status value
 * and parsing the reply into a Thumb bean.
 */
package com.ixvitor.protocol.bbsThumbCase;

import com.ixvitor.bean.Thumb;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class SaveOrUpdateBbsThumbCaseProtocol extends OKHttpRequest<Thumb> {
    @Override
    public String getMethodName() {
        return "bbsThumbCase/saveOrUpdateBbsThumbCase";
    }

    public SaveOrUpdateBbsThumbCaseProtocol(ProtocolCallback callback) {
        super(Thumb.class, callback);
    }
    /**
     * The state argument is sent under the key "status", whereas both collection requests send
     * their value under "state".
     */
    public void setParam(int id,int state ){
        addParam("caseId",id);
        addParam("status",state);
    }

    public interface Callback extends ProtocolCallback<Thumb> {
    }
}
