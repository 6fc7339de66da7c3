/*
 * Sends a designer id plus a state value to "follow/designer/follow" and parses the HashMap reply
 * for the callback.
 */
package com.ixvitor.protocol.follow.designer;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class FollowProtocol extends OKHttpRequest<HashMap> {
    public FollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/designer/follow";
    }

    /**
     * Both ints go out unchanged as "designerId" and "state"; this class gives state values no
     * meaning.
     */
    public void setParam(int designerId, int state) {
        addParam("designerId", designerId);
        addParam("state", state);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
