/*
 * Declares the packetAmountOutHistory/savePacketAmountOutHistory request with a HashMap result;
 * setParam sends an amount and an alipay value, both as strings.
 */
package com.ixvitor.protocol.packetAmountOutHistory;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class SavePacketAmountOutHistoryProtocol extends OKHttpRequest<HashMap> {

    public interface Callback extends ProtocolCallback<HashMap> {

    }

    public SavePacketAmountOutHistoryProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public void setParam(String amout, String alipay) {
        // The parameter amout is sent under the key amount exactly as the caller's string, with no
        // numeric conversion or check in this class.
        addParam("amount", amout);
        addParam("alipay", alipay);
    }

    @Override
    public String getMethodName() {
        return "packetAmountOutHistory/savePacketAmountOutHistory";
    }
}
