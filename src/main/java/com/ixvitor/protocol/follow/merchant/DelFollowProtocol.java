/*
 * Builds the request to the deleteFollow endpoint. This path differs from cancelFollow in
 * CancelFollowProtocol, though both take the same single merchantId parameter and HashMap response
 * type.
 */
package com.ixvitor.protocol.follow.merchant;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

//移除关注
public class DelFollowProtocol extends OKHttpRequest<HashMap> {

    public DelFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/merchant/deleteFollow";
    }

    public void setParam(int merchantId) {
        addParam("merchantId", merchantId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
