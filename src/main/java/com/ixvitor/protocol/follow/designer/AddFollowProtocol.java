/*
 * Sends a designer id to "follow/designer/addFollow" and passes the HashMap reply to the callback
 * given at construction.
 */
package com.ixvitor.protocol.follow.designer;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class AddFollowProtocol extends OKHttpRequest<HashMap> {
    public AddFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/designer/addFollow";
    }

    /**
     * The id goes under "designerId"; call this before sending, since the constructor sets no
     * parameters.
     */
    public void setParam(int designerId) {
        addParam("designerId", designerId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
