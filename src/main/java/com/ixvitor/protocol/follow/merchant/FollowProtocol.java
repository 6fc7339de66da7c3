/*
 * Builds the follow/merchant/follow request. Unlike the add and cancel requests, it carries both a
 * merchant id and a state value, and its response type is HashMap.
 */
package com.ixvitor.protocol.follow.merchant;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

//点击关注按钮异步提交
public class FollowProtocol extends OKHttpRequest<HashMap> {

    public FollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/merchant/follow";
    }

    /**
     * Both keys are added on each call, and state is passed through as given, with no range check
     * here.
     */
    public void setParam(int merchantId, int state) {
        addParam("merchantId", merchantId);
        addParam("state", state);
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
