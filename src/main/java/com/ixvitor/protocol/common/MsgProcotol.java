/*
 * Wraps a phone number in a request built on ALSJRequestBase, which, unlike the other requests
 * here, takes an Android Context; it expects a String reply.
 */
package com.ixvitor.protocol.common;

import android.content.Context;

import com.ixvitor.protocol.base.ALSJRequestBase;
import com.library.procotol.ProtocolCallback;

public class MsgProcotol extends ALSJRequestBase<String> {
    public MsgProcotol(Context context, ProtocolCallback callback) {
        super(context, String.class, callback);
    }

    @Override
    public String getMethodName() {
        return null;
    }

    /**
     * The number is sent exactly as given under "phone"; no format check happens here.
     */
    public void setParam(String phone) {
        addParam("phone", phone);
    }

    public interface Callback extends ProtocolCallback<String> {
    }
}
