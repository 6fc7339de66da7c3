/*
 * Cancels the instalment plan of one order through instalment/cancelInstalment with a Boolean
 * response type. Unlike most requests here, it takes the order number in the constructor rather
 * than in a setter.
 */
package com.ixvitor.protocol.instalment;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

// 取消分期
 public class CancelInstalmentProtocol extends OKHttpRequest<Boolean> {

    public CancelInstalmentProtocol(ProtocolCallback callback, String orderNo) {
        super(Boolean.class, callback);
        addParam("orderNo", orderNo);
    }

    @Override
    public String getMethodName() {
        return "instalment/cancelInstalment";
    }

    public interface Callback extends ProtocolCallback<Boolean> {

    }
}
