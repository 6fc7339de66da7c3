/*
 * Sets the collection state of an article: setParam sends the article id and a state value, and
 * the reply comes back as a raw HashMap.
 */
package com.ixvitor.protocol.collection.article;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CollectionProtocol extends OKHttpRequest<HashMap> {
    @Override
    public String getMethodName() {
        return "collection/article/collection";
    }

    public CollectionProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }
    /**
     * The state value is passed through unchanged; this class does not check it.
     */
    public void setParam(int id ,int state){
        addParam("articleId",id);
        addParam("state",state);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
