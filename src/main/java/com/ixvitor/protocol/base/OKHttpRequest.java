/*
 * Posts one API call as a JSON envelope through OkHttpUtils and turns the reply into a typed
 * result for a ProtocolCallback. Subclasses name the endpoint with getMethodName and fill params
 * through addParam or setParam. execute() resolves the URL, builds the body with getParamsObject
 * and dispatches on the reply's code. Transport errors and unparsable replies go through onFail,
 * which sends the request once more before it reports to the callback.
 */
package com.ixvitor.protocol.base;

import android.text.TextUtils;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.common.HttpConst;
import com.ixvitor.protocol.ClientSystemParam;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.utils.GlobalUser;
import com.google.gson.Gson;
import com.library.login.LoginEvent;
import com.library.procotol.ProtocolCallback;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.LogUtil;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OKHttpRequest<T> {
    private static final String TAG = "OkHttpClient";

    private String url = ""; //请求的url
    private Class<T> mClass; //请求结果类型
    private ProtocolCallback protocolCallback; //请求回调
    /**
     * Parameters for this endpoint. getParamsObject writes token into this same map on every send,
     * and latitude/longitude when absent, so these entries stay for later sends.
     */
    private Map<String, Object> params = new HashMap<>(); //请求参数，这个是每个接口的自己的参数
    /**
     * Set by the first failure so that onFail re-sends only once; it is reset only by a code 200
     * reply.
     */
    private boolean isRepeat = false; //是否已重试



    /**
     * A non-empty base URL gets the method name appended at once; an empty one leaves url as ""
     * for execute() to fill in. getMethodName runs before the subclass constructor body, so it
     * must not rely on subclass fields.
     */
    public OKHttpRequest(String url, Class<T> mClass, final ProtocolCallback protocolCallback) {
        if (!TextUtils.isEmpty(url))
            this.url = url + getMethodName();
        this.mClass = mClass;
        this.protocolCallback = protocolCallback;
    }

    public OKHttpRequest(Class<T> mClass, final ProtocolCallback protocolCallback) {
        this("", mClass, protocolCallback);
    }

    public void execute() {

        //如果你没调用另一个构造函数，则默认用这个url
        if ("".equals(url)) {
            url = HttpConst.MAIN_API_URL + getMethodName();
        }
        OkHttpUtils.postString()//
                .url(url)//
                .content(new Gson().toJson(getParamsObject()))//
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        String data = e.getMessage();
                        LogUtil.e(TAG, data);
                        // Every transport error is reported with -14; the message is mapped below.
                        int what = -14;
                        // Connectivity is checked first, so an offline device always gets the
                        // network message. Otherwise the lower-cased message is matched in order,
                        // e.g. one containing "timeout" becomes the timeout text. An unmatched or
                        // null message passes on unchanged.
                        if (!SystemUtil.isNetworkConected(ALSJAppliction.getContext())) {
                            data = "网络异常，请检查网络设置！";
                        } else if (!TextUtils.isEmpty(data) && data.toLowerCase().contains("timeout")) {
                            data = "请求超时！";
                        } else if (!TextUtils.isEmpty(data) && data.toLowerCase().contains("refused")) {
                            data = "连接不到服务器，请检查你的网络！";
                        } else if (!TextUtils.isEmpty(data) && data.toLowerCase().contains("eof")) {
                            data = "连接不到服务器，请检查你的网络！";
                        } else if (!TextUtils.isEmpty(data) && data.toLowerCase().contains("noconnection")) {
                            data = "连接不到服务器，请检查你的网络！";
                        } else if (!TextUtils.isEmpty(data) && data.toLowerCase().contains("failed to connect to")) {
                            data = "连接不到服务器，请稍后再试。";
                        } else if (!TextUtils.isEmpty(data) && data.toLowerCase().contains("request failed")) {
                            data = "连接不到服务器，请稍后再试！";
                        }
                        onFail(what, data, ProtocolErrorType.client);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtil.e(TAG, "parseNetworkResponse url: " + url);
                        LogUtil.e(TAG, "parseNetworkResponse Response: " + response);

                        try {
                            // A non-JSON body throws JSONException and is handled as a failed call
                            // (-15), which triggers the single retry.
                            JSONObject jsonObj = new JSONObject(response);
                            // optInt gives 0 when code is missing, and that falls to the default
                            // branch.
                            int code = jsonObj.optInt("code");
                            String msg = jsonObj.optString("msg");
                            T result;
                            switch (code) {
                                case 200:
                                    String dataContent = jsonObj.optString("data");
                                    // Boolean requests ignore data and report true on any 200.
                                    // String requests use data, or msg when data is empty. Other
                                    // types have the JSON text of data parsed by Gson into mClass.
                                    if (mClass == Boolean.class) {
                                        result = (T) (Boolean) true;
                                    } else if (mClass == String.class) {
                                        result = (T) (TextUtils.isEmpty(dataContent) ? msg : dataContent);
                                    } else {
                                        result = new Gson().fromJson(dataContent, mClass);
                                    }

                                    isRepeat = false;
                                    if (protocolCallback != null)
                                        protocolCallback.success(result);
                                    break;
                                // Both login-expiry codes end here without calling the callback:
                                // the code posts LoginEvent 4, shows a toast and clears the stored
                                // user.
                                case 100001:
                                case 100002:
                                    // 登录失效，通知重新登录
                                    EventBus.getDefault().post(new LoginEvent(4, null));
                                    ToastUtils.showToast("登录超时，请重新登录!");
                                    GlobalUser.cleanUser();
                                    break;
                                default:
                                    // Any other code, including 0, goes to the callback with the
                                    // server's msg and is not retried.
                                    if (protocolCallback != null)
                                        protocolCallback.fail(code, msg, ProtocolErrorType.client);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFail(-15, "数据解析失败", ProtocolErrorType.client);
                        }
                    }
                });
    }

    /**
     * The first failure re-runs execute() on the same instance, which rebuilds the body with a new
     * requestId. The second failure reports what and msg to the callback.
     */
    private void onFail(int what, String msg, ProtocolErrorType client) {
        if (!isRepeat) {
            isRepeat = true;
            execute();
        } else {
            if (protocolCallback != null)
                protocolCallback.fail(what, msg, client);
        }
    }

    // 接口名字
    public abstract String getMethodName();

    /**
     * 获取body参数
     */
    private Map<String, Object> getParamsObject() {

        // Resulting shape: {data:{params…, token, latitude, longitude}, client:{…},
        // encrypt:"false", requestId:<millis>, sign:"", latitude:<double>, longitude:<double>}.
        Map<String, Object> paramsObjects = new HashMap<>();
        getParams().put("token", GlobalUser.getToken());
        // Only latitude is checked, so a caller who sets latitude must also set longitude, or data
        // carries no longitude.
        if (!getParams().containsKey("latitude")) {
            getParams().put("latitude", CityUtils.getLatitude());
            getParams().put("longitude", CityUtils.getLontitude());
        }
        paramsObjects.put("data", getParams());
        paramsObjects.put("client", ClientSystemParam.getClientParams());
        paramsObjects.put("encrypt", "false");
        paramsObjects.put("requestId", System.currentTimeMillis());
        paramsObjects.put("sign", "");

        // The top-level copy always takes CityUtils's values parsed to double, even when data
        // holds coordinates set by the caller.
        paramsObjects.put("latitude", Double.parseDouble(CityUtils.getLatitude()));
        paramsObjects.put("longitude", Double.parseDouble(CityUtils.getLontitude()));


        return paramsObjects;
    }

    /**
     * 获取参数
     */
    public Map<String, Object> getParams() {
        return params;
    }


    /**
     * A later call with the same key overwrites the earlier value.
     */
    public void addParam(String k, Object o) {
        getParams().put(k, o);
    }

    public void removeParam(String k) {
        getParams().remove(k);
    }

    public void addParam(Map<String, Object> param) {
        getParams().putAll(param);
    }
}
