/*
 * Queries the collection state of one case, sent as "caseId", and parses the reply into a raw
 * HashMap read by key.
 */
package com.ixvitor.protocol.collection.cases;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class CheckCollectionPrptocol extends OKHttpRequest<HashMap> {
    @Override
    public String getMethodName() {
        return "collection/case/checkCollection";
    }

    public CheckCollectionPrptocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    /**
     * Same simple name as the article-side request, which sends "articleId"; the package decides
     * which endpoint and key apply.
     */
    public void setParam(int id){
        addParam("caseId",id);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
