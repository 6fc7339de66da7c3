/*
 * Sends a designer id to "follow/designer/deleteFollow", a different path from cancelFollow, and
 * hands the HashMap reply to the callback.
 */
package com.ixvitor.protocol.follow.designer;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class DelFollowProtocol extends OKHttpRequest<HashMap> {
    public DelFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/designer/deleteFollow";
    }

    /**
     * Adds the id under "designerId"; call this before sending, because no other parameter is set.
     */
    public void setParam(int designerId) {
        addParam("designerId", designerId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
