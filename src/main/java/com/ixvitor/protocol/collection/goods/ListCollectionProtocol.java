/*
 * Fetches from "collection/goods/listCollection" and parses the reply into GoodsData; the class
 * defines no setParam and its constructor adds no parameters.
 */
package com.ixvitor.protocol.collection.goods;

import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListCollectionProtocol extends OKHttpRequest<GoodsData> {
    public ListCollectionProtocol(ProtocolCallback callback) {
        super(GoodsData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "collection/goods/listCollection";
    }

    /**
     * The callback is typed to GoodsData, so listeners receive the parsed object without casting.
     */
    public interface Callback extends ProtocolCallback<GoodsData> {
    }
}
