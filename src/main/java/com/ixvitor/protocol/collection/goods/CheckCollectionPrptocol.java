/*
 * Asks "collection/goods/checkCollection" about a single goods id; the answer is parsed as a raw
 * HashMap and handed to the constructor's callback.
 */
package com.ixvitor.protocol.collection.goods;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CheckCollectionPrptocol extends OKHttpRequest<HashMap> {
    public CheckCollectionPrptocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "collection/goods/checkCollection";
    }

    /**
     * This is the only parameter the request carries, sent under "goodsId"; without this call no
     * id is attached.
     */
    public void setParam(int goodsId) {
        addParam("goodsId", goodsId);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
