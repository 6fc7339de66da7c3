/*
 * Queries the collection state of one article, sending its id as "articleId" and parsing the reply
 * into a raw HashMap read by key.
 */
package com.ixvitor.protocol.collection.article;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CheckCollectionPrptocol extends OKHttpRequest<HashMap> {
    @Override
    public String getMethodName() {
        return "collection/article/checkCollection";
    }

    public CheckCollectionPrptocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }
    /**
     * The case-side request with the same simple name sends "caseId" instead; the two live in
     * separate packages, so the import decides which one is used.
     */
    public void setParam(int id){
        addParam("articleId",id);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
