/*
 * Queries "follow/designer/checkFollow" for a single designer id; the base class turns the reply
 * into a HashMap for the callback.
 */
package com.ixvitor.protocol.follow.designer;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CheckFollowProtocol extends OKHttpRequest<HashMap> {
    public CheckFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/designer/checkFollow";
    }

    /**
     * Adds the id under "designerId", the only value this request sends, so call it before
     * sending.
     */
    public void setParam(int designerId) {
        addParam("designerId", designerId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
