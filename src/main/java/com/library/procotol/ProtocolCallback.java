/*
 * A callback with one result method and one failure method that gets a code, a message and a
 * ProtocolErrorType.
 */
package com.library.procotol;

/**
 * 请求结果回调
 */
public interface ProtocolCallback<T> {

    void success(T object);

    void fail(int code, String msg, ProtocolErrorType type);
}
