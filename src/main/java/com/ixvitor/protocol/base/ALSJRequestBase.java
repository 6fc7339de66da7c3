/*
 * Request base on the library's RequestBase that routes parsed responses to a ProtocolCallback and
 * wraps the parameters in the common envelope. The constructor installs a JsonProtocolResponse:
 * its success passes data through unchanged, and its fail handles code 100001 as an expired
 * session. getParamsObject then serializes the subclass parameters and the client map into JSON
 * strings. Subclasses supply getMethodName.
 */
package com.ixvitor.protocol.base;

import android.content.Context;

import com.ixvitor.common.HttpConst;
import com.ixvitor.protocol.ClientSystemParam;
import com.ixvitor.utils.GlobalUser;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.library.http.JsonUtil;
import com.library.login.LoginEvent;
import com.library.procotol.JsonProtocolResponse;
import com.library.procotol.ProtocolCallback;
import com.library.procotol.ProtocolErrorType;
import com.library.procotol.RequestBase;
import com.library.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

/**
 * 请求基类
 */

public abstract class ALSJRequestBase<T> extends RequestBase {

    /**
     * Uses the main API address as the URL; no method name is appended here.
     */
    public ALSJRequestBase(Context context, Class<T> mClass, final ProtocolCallback callback) {
        this(context, HttpConst.MAIN_API_URL, mClass, callback);

    }

    public ALSJRequestBase(Context context, String url, Class<T> mClass, final ProtocolCallback callback) {

        super(context, url, mClass, new JsonProtocolResponse<T>(mClass) {
            @Override
            public void success(T data, boolean needCache) {
                if (callback != null) {
                    callback.success(data);
                }
            }

            @Override
            public void fail(int code, String msg, ProtocolErrorType errorType) {

                // Code 100001 means the session has expired. The code posts LoginEvent 4, shows a
                // toast and clears the stored user, and the caller's callback is not told of the
                // failure.
                if (code == 100001) {
                    EventBus.getDefault().post(new LoginEvent(4, null));
                    ToastUtils.showToast("身份过期，请重新登录!");
                    GlobalUser.cleanUser();

                } else if (callback != null) {
                    callback.fail(code, msg, errorType);

                }
            }
        });


        // Volley retry policy: 20 000 ms initial timeout, at most one retry, backoff multiplier
        // 1.0.
        setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        OkHttpUtils.postString()//
                .url(url)//
                .content(new Gson().toJson(getParamsObject()))//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * Returns 0 for every pair, so all requests rank equally in any ordering.
     */
    @Override
    public int compareTo(Object another) {
        return 0;
    }

    @Override
    public Map<String, String> getParamsObject() {
        Map<String, String> hashMap = super.getParamsObject();
        //这个是加了公共参数的
        Map<String, String> paramsObjects = new HashMap<String, String>();
        // Unlike OKHttpRequest, data and client are sent as JSON strings rather than nested
        // objects, e.g. data = "{\"pageNum\":1}". encrypt is the string false, and requestId is
        // the current time in milliseconds.
        paramsObjects.put("data", JsonUtil.toJson(hashMap));
        paramsObjects.put("client", JsonUtil.toJson(ClientSystemParam.getClientParams()));
        paramsObjects.put("encrypt", "false");
        paramsObjects.put("requestId", String.valueOf(System.currentTimeMillis()));
        paramsObjects.put("sign", "");
        return paramsObjects;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> head = super.getHeaders();

        return head;
    }


    public abstract String getMethodName();
}
