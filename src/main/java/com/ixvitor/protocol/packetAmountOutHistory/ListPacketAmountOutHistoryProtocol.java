/*
 * Declares the packetAmountOutHistory/listPacketAmountOutHistory request, typed to HashMapList; no
 * parameters are added in this class.
 */
package com.ixvitor.protocol.packetAmountOutHistory;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListPacketAmountOutHistoryProtocol extends OKHttpRequest<HashMapList> {

    /**
     * Callback ties ProtocolCallback to HashMapList for callers, but the constructor accepts any
     * raw ProtocolCallback.
     */
    public interface Callback extends ProtocolCallback<HashMapList> {

    }

    public ListPacketAmountOutHistoryProtocol(ProtocolCallback callback) {
        super(HashMapList.class, callback);
    }

    @Override
    public String getMethodName() {
        return "packetAmountOutHistory/listPacketAmountOutHistory";
    }
}
