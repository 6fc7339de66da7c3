/*
 * A request is built with a URL, a result class and a response, filled through addParam, then
 * queued by execute on one static Volley queue. Volley calls getBody itself and calls
 * parseNetworkResponse on a worker thread to turn the reply into T or an error. It then calls
 * deliverResponse or deliverError, which pass the outcome to the JsonProtocolResponse.
 */
package com.library.procotol;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley POST request: the body is getParamsObject() as JSON, the reply is {code, msg, data} and
 * code 200 means success. Failures reach the response as -14 (network), -15 (unreadable reply),
 * both client, or the server's own code as protocol.
 */
public class RequestBase<T> extends Request<T> {

    /**
     * Shared by every instance and created on the first execute from the application context.
     */
    private static RequestQueue requestQueue;

    private Context context;
    private Class<T> mClass;
    private JsonProtocolResponse<T> response;
    private Map<String, String> params = new HashMap<String, String>();

    public RequestBase(Context context, String url, Class<T> mClass, JsonProtocolResponse<T> response) {
        // No error listener is given to Request; failures arrive through the overridden
        // deliverError instead.
        super(Method.POST, url, null);
        this.context = context;
        this.mClass = mClass;
        this.response = response;
        // Caching is off, so every execute goes to the network.
        setShouldCache(false);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * The parameters sent as the body; subclasses may wrap them.
     */
    public Map<String, String> getParamsObject() {
        return params;
    }

    /**
     * 发送请求 (one queue for the whole app)
     */
    public void execute() {
        // Locking on the class makes concurrent first calls create only one queue.
        synchronized (RequestBase.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
        }
        requestQueue.add(this);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // getParamsObject is serialised rather than params, so a subclass override changes the
            // body; for example, addParam("id", "7") sends {"id":"7"}.
            return new Gson().toJson(getParamsObject()).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Runs on a Volley worker thread. As on the OkHttp path, a Boolean result is true and a String
     * result is data, or msg when data is empty.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The charset comes from the response headers, falling back to UTF-8.
            String body = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"));
            JSONObject jsonObj = new JSONObject(body);
            // optInt gives 0 when code is missing or not numeric, so such a reply fails as a
            // protocol error with code 0.
            int code = jsonObj.optInt("code");
            String msg = jsonObj.optString("msg");
            if (code != 200) {
                return Response.error(new ProtocolError(code, msg, ProtocolErrorType.protocol));
            }
            // A missing or null data becomes "", so a String result falls back to msg;
            // {"code":200,"msg":"ok","data":null} gives "ok".
            String data = jsonObj.isNull("data") ? "" : jsonObj.optString("data");
            T result;
            if (mClass == Boolean.class) {
                result = (T) Boolean.TRUE;
            } else if (mClass == String.class) {
                result = (T) (TextUtils.isEmpty(data) ? msg : data);
            } else {
                result = new Gson().fromJson(data, mClass);
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            // Any exception here, such as a body that is not JSON or data Gson cannot map, becomes
            // a ParseError, which is delivered as -15.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T data) {
        if (response != null) {
            // needCache is false for every reply delivered here.
            response.success(data, false);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (response == null) {
            return;
        }
        // Only ProtocolError carries the server's code and message; every other Volley error maps
        // to a local code and a fixed message.
        if (error instanceof ProtocolError) {
            ProtocolError protocolError = (ProtocolError) error;
            response.fail(protocolError.code, protocolError.getMessage(), protocolError.type);
        } else if (error instanceof ParseError) {
            response.fail(-15, "数据解析失败", ProtocolErrorType.client);
        } else if (error instanceof TimeoutError) {
            response.fail(-14, "请求超时！", ProtocolErrorType.client);
        } else if (error instanceof NoConnectionError) {
            response.fail(-14, "网络异常，请检查网络设置！", ProtocolErrorType.client);
        } else {
            response.fail(-14, "连接不到服务器，请稍后再试！", ProtocolErrorType.client);
        }
    }

    /**
     * Carries the server's code and error type through Volley's error path, which only takes a
     * VolleyError.
     */
    private static class ProtocolError extends VolleyError {
        final int code;
        final ProtocolErrorType type;

        ProtocolError(int code, String msg, ProtocolErrorType type) {
            super(msg);
            this.code = code;
            this.type = type;
        }
    }
}
