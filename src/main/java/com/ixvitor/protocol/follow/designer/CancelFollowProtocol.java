/*
 * Builds a "follow/designer/cancelFollow" request for one designer id and parses the reply as a
 * raw HashMap for the callback.
 */
package com.ixvitor.protocol.follow.designer;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CancelFollowProtocol extends OKHttpRequest<HashMap> {
    public CancelFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/designer/cancelFollow";
    }

    /**
     * This is the only parameter, keyed "designerId"; without this call the request carries no id.
     */
    public void setParam(int designerId) {
        addParam("designerId", designerId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
