/*
 * Builds the request that saves user feedback. The constructor sets HashMap as the result type,
 * getMethodName returns the fixed method string, and setParam stores the contact way, content and
 * picture list as named parameters.
 */
package com.ixvitor.protocol.userSuggestion;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;
import java.util.List;

/**
 * 保存意见反馈
 */

public class SaveUserSuggestionProtocol extends OKHttpRequest<HashMap> {

    public SaveUserSuggestionProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    /**
     * Narrows the callback to String-to-String maps for callers that want a typed result.
     */
    public interface Callback extends ProtocolCallback<HashMap<String, String>> {
    }

    @Override
    public String getMethodName() {
        return "userSuggestion/saveUserSuggestion";
    }

    public void setParam(String contactWay, String content, List<String> pictureList) {
        addParam("contactWay", contactWay);
        addParam("content", content);
        addParam("pictureList", pictureList);
    }
}
