/*
 * Asks follow/merchant/checkFollow about one merchant, whose id setParam adds. The declared
 * response type is a plain HashMap, so callers read its fields by key rather than through a typed
 * bean.
 */
package com.ixvitor.protocol.follow.merchant;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CheckFollowProtocol extends OKHttpRequest<HashMap> {

    public CheckFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/merchant/checkFollow";
    }

    public void setParam(int merchantId) {
        addParam("merchantId", merchantId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
