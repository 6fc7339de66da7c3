/*
 * Lists collected articles as BbsArticleData; it adds no paging or other parameters of its own.
 */
package com.ixvitor.protocol.collection.article;

import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListCollectionProtocol extends OKHttpRequest<BbsArticleData> {
    @Override
    public String getMethodName() {
        return "collection/article/listCollection";
    }

    public ListCollectionProtocol(ProtocolCallback callback) {
        super(BbsArticleData.class, callback);
    }

    /**
     * Typed callback; the same BbsArticleData bean also carries the search, section and cover
     * results.
     */
    public interface Callback extends ProtocolCallback<BbsArticleData> {
    }
}
