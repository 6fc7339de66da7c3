/*
 * Builds the add-follow request for one merchant: OKHttpRequest gets HashMap as the response type
 * along with the callback, getMethodName names the endpoint, and setParam adds merchantId.
 */
package com.ixvitor.protocol.follow.merchant;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

//创建关注
public class AddFollowProtocol extends OKHttpRequest<HashMap> {

    public AddFollowProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/merchant/addFollow";
    }

    public void setParam(int merchantId) {
        addParam("merchantId", merchantId);
    }

    /**
     * Typed marker for callers that expect a HashMap result.
     */
    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
