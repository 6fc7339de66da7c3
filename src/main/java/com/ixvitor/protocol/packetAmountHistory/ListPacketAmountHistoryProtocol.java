/*
 * Declares the packetAmountHistory/listPacketAmountHistory request, typed to HashMapList; it adds
 * no parameters in this class.
 */
package com.ixvitor.protocol.packetAmountHistory;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListPacketAmountHistoryProtocol extends OKHttpRequest<HashMapList> {

    /**
     * Callback ties ProtocolCallback to HashMapList, while the constructor itself takes a raw
     * ProtocolCallback.
     */
    public interface Callback extends ProtocolCallback<HashMapList> {
    }

    public ListPacketAmountHistoryProtocol(ProtocolCallback callback) {
        super(HashMapList.class, callback);
    }

    @Override
    public String getMethodName() {
        return "packetAmountHistory/listPacketAmountHistory";
    }

}
