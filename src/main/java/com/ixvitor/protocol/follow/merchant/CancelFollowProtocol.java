/*
 * Builds the cancel-follow request for one merchant in the same shape as the add request: a
 * HashMap response type, a fixed endpoint path, and a merchantId added by setParam.
 */
package com.ixvitor.protocol.follow.merchant;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CancelFollowProtocol extends OKHttpRequest<HashMap> {

    public CancelFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/merchant/cancelFollow";
    }

    public void setParam(int merchantId) {
        addParam("merchantId", merchantId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
