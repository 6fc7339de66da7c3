/*
 * Sends a goods id together with a state value to "collection/goods/collection", while the add and
 * cancel requests send the id alone; the reply is a HashMap.
 */
package com.ixvitor.protocol.collection.goods;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CollectionProtocol extends OKHttpRequest<HashMap> {
    public CollectionProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "collection/goods/collection";
    }

    /**
     * Both values are passed through unchanged as "goodsId" and "state"; this code gives no
     * meaning to any state number.
     */
    public void setParam(int goodsId, int state) {
        addParam("goodsId", goodsId);
        addParam("state", state);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
