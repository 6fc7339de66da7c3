/*
 * Requests an upload token from "upload/getQiniuToken" with no parameters; the reply is parsed as
 * a HashMap and given to the callback.
 */
package com.ixvitor.protocol.common;

import android.content.Context;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 获取七牛token
 */
public class QiniuTokenProtocol extends OKHttpRequest<HashMap> {
    /**
     * The callback is typed to string-valued maps, even though the base class is given the raw
     * HashMap class for parsing.
     */
    public QiniuTokenProtocol(Context context, ProtocolCallback<HashMap<String, String>> callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "upload/getQiniuToken";
    }


    public interface Callback extends ProtocolCallback<HashMap<String, String>> {
    }
}
