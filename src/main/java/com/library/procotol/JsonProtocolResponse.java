package com.library.procotol;

/**
 * Receives the outcome of a RequestBase whose reply data is parsed into T.
 */
public abstract class JsonProtocolResponse<T> {

    protected Class<T> mClass;

    public JsonProtocolResponse(Class<T> mClass) {
        this.mClass = mClass;
    }

    /**
     * needCache: whether the data may be stored as the latest copy (false for Volley replies).
     */
    public abstract void success(T data, boolean needCache);

    public abstract void fail(int code, String msg, ProtocolErrorType type);
}
