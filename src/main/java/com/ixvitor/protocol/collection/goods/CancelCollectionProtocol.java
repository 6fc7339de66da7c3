/*
 * Builds a request for "collection/goods/cancelCollection" that carries one goods id; the base
 * class parses the reply as a HashMap for the supplied callback.
 */
package com.ixvitor.protocol.collection.goods;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CancelCollectionProtocol extends OKHttpRequest<HashMap> {
    public CancelCollectionProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "collection/goods/cancelCollection";
    }

    /**
     * Must be called before sending, since nothing else attaches the id; the id is keyed
     * "goodsId".
     */
    public void setParam(int goodsId) {
        addParam("goodsId", goodsId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
