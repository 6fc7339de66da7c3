/*
 * Requests "follow/designer/countFollow" for one designer id; the reply arrives as an untyped
 * HashMap, so callers pick values out by key.
 */
package com.ixvitor.protocol.follow.designer;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CountFollowProtocol extends OKHttpRequest<HashMap> {
    public CountFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/designer/countFollow";
    }

    /**
     * The id is keyed "designerId", and the constructor adds nothing, so this call must come
     * before sending.
     */
    public void setParam(int designerId) {
        addParam("designerId", designerId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
