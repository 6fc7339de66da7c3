/*
 * Sends a goods id to the "collection/goods/addCollection" path and expects a HashMap reply, which
 * goes to the callback given at construction.
 */
package com.ixvitor.protocol.collection.goods;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class AddCollectionProtocol extends OKHttpRequest<HashMap> {
    public AddCollectionProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "collection/goods/addCollection";
    }

    /**
     * Call this before the request is sent, because the constructor adds no parameters; the id
     * goes out under the key "goodsId".
     */
    public void setParam(int goodsId) {
        addParam("goodsId", goodsId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
