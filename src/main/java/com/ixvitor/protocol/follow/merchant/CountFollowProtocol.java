/*
 * Requests follow/merchant/countFollow for one merchant, whose id setParam adds. OKHttpRequest is
 * given HashMap.class with the callback, so the declared result type is an untyped map.
 */
package com.ixvitor.protocol.follow.merchant;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CountFollowProtocol extends OKHttpRequest<HashMap> {

    public CountFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/merchant/countFollow";
    }

    public void setParam(int merchantId) {
        addParam("merchantId", merchantId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
