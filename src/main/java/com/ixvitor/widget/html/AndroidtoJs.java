/*
 * Exposes native actions to page JavaScript through @JavascriptInterface methods, all acting on
 * the Activity given at construction. Pages pass plain strings or JSON text, which the methods
 * parse with Gson or JSONObject before starting activities, finishing the Activity, or posting
 * WebViewJsEvent and PayEvent objects on the default EventBus for subscribers to handle. invoke is
 * the central dispatcher: it splits a dash-separated command, picks an action by its first segment
 * and returns a string to the caller. The share callbacks reuse invoke to post "2"-type events.
 */
package com.ixvitor.widget.html;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ixvitor.bean.InstalmentAmont;
import com.ixvitor.bean.Share;
import com.ixvitor.event.PayEvent;
import com.ixvitor.event.WebViewJsEvent;
import com.ixvitor.ui.comm.ImagesActivity;
import com.ixvitor.ui.pay.delegate.PayUtils;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.ImageUtils;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SkipSystemActivity;
import com.ixvitor.utils.appupdate.AppMarketUtils;
import com.ixvitor.utils.appupdate.AppUpdateUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.library.http.JsonUtil;
import com.library.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 提供给网页 JS 调用的原生接口
 */
public class AndroidtoJs {

    public static final String KEY = "androidJs";
    /**
     * Used to start activities, read string resources and finish the hosting screen.
     */
    private Activity context;

    public AndroidtoJs(Activity context) {
        this.context = context;
    }

    /**
     * 打开图片预览
     *
     * @param str 图片链接
     */
    @JavascriptInterface
    public void getImage(String str) {
        // Null or empty input does nothing; the single link is passed as a one-element list under
        // the "images" extra.
        if (!StringUtils.isEmpty(str)) {
            Intent intent = new Intent(context, ImagesActivity.class);
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(str);
            intent.putExtra("images", imgs);
            context.startActivity(intent);
        }
    }

    /**
     * Parses the JSON into a Share and reports the outcome through invoke: success sends
     * shareSuccess, error shows a toast and sends concernGift(2), cancel sends concernGift(1).
     */
    @JavascriptInterface
    public void share(String shareJson) {
        if (!StringUtils.isEmpty(shareJson)) {
            Share share = new Gson().fromJson(shareJson, Share.class);
            com.ixvitor.utils.ShareUtils.share(context, share, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Splitting on "-" gives ["2", "", "vm.shareSuccess()"], so the posted JsParam
                    // carries type "2", an empty middle field and the script text.
                    invoke("2--vm.shareSuccess()");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtils.showToast("分享失败");
                    if (throwable != null) {
                        Log.d("throw", "throw:" + throwable.getMessage());
                    }
                    invoke("2--vm.concernGift(2)");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    invoke("2--vm.concernGift(1)");
                }
            });
        }
    }

    /**
     * 调用原生分享
     *
     * @param shareJson 分享JSON
     * @param platform  "1" 时交给页面处理，其他直接分享
     */
    @JavascriptInterface
    public void shareNactive(String shareJson, String platform) {
        if (!StringUtils.isEmpty(shareJson)) {
            Share share = new Gson().fromJson(shareJson, Share.class);
            // "1" hands the parsed Share to a subscriber as event "10002"; any other value shares
            // directly, without an outcome listener.
            if (platform.equals("1")) {
                EventBus.getDefault().post(new WebViewJsEvent("10002", share));
            } else {
                ShareUtils.share(context, share);
            }
        }
    }

    /**
     * 跳转原生界面
     *
     * @param params type跳转类型：
     *               1、首页;
     *               2、店铺;
     *               3、非定制店铺;
     *               <p>
     *               id
     */
    @JavascriptInterface
    public void openNativePage(String params) {
        try {
            JSONObject ob = new JSONObject(params);
            // optInt yields 0 for a missing or non-numeric key, so an absent type matches no case
            // and nothing happens, while an absent id becomes 0.
            int type = ob.optInt("type");
            int id = ob.optInt("id");
            switch (type) {
                case 1:
                    SkipHelpUtils.go2Main(context);
                    break;
                case 2:
                    SkipHelpUtils.go2ShopHome(context, id);
                    break;
                case 3:
                    SkipHelpUtils.go2NonCustomShopHome(context, id);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closeCurrentWebview() {
        context.finish();
    }

    /**
     * Posts event "10001" instead of navigating here, so back handling is left to the subscriber.
     */
    @JavascriptInterface
    public void back() {
        EventBus.getDefault().post(new WebViewJsEvent("10001"));
    }

    /**
     * 重新登录
     */
    @JavascriptInterface
    public void reLogin() {
        // The stored user is cleared before the login screen opens.
        GlobalUser.cleanUser();
        SkipHelpUtils.go2LoginPhone(context);
    }


    /**
     * 按 "-" 分隔的指令分发，首段为指令类型，返回值交给 JS
     */
    @JavascriptInterface
    public String invoke(String params) {
        // Stays "" for commands that return nothing, unknown first segments, or any caught
        // exception.
        String result = "";
        // For example, "5-abc" gives ["5", "abc"], so case "5" opens a conversation with "abc";
        // "5" alone gives one segment and opens the customer service chat.
        String[] param = params.split("-");
        try {
            switch (param[0]) {
                case "1":
                    result = GlobalUser.getToken();
                    break;
                case "2":
                    // Needs at least three segments; fewer throw an index exception, which the
                    // catch below absorbs, returning "".
                    JsParam js = new JsParam(param[0], param[1], param[2]);
                    EventBus.getDefault().post(new WebViewJsEvent("2", js));
                    break;
                case "3":
                    JsParam js3 = new JsParam(param[0], param[1], param[2]);
                    EventBus.getDefault().post(new WebViewJsEvent("3", js3));
                    break;
                case "4":
                    result = GlobalUser.getName();
                    break;
                case "5":
                    if (param.length > 1) {
                        SkipHelpUtils.startConversation(context, param[1], "", "");
                    } else {
                        SkipHelpUtils.startCustomerServiceChat(context);
                    }
                    break;
                case "6":
                    ImageUtils.saveImage(context, param[1]);
                    break;
                case "7":
                    // Fallback order: launch the installed app, else open its detail page in an
                    // available market, else show a toast and open a download link in the browser.
                    Intent  cmbcIntent = context.getPackageManager().getLaunchIntentForPackage("com.cmbc.cc.mbank");
                    if (cmbcIntent != null) {
                        context.startActivity(cmbcIntent);
                    }  else {
                        String marketPackage = AppUpdateUtils.getAvailableMarket();
                        if (!marketPackage.equals("unknow")) {
                            AppMarketUtils.launchAppDetail(context, "com.cmbc.cc.mbank", marketPackage);
                        } else {
                            ToastUtils.showToast("下载民生APP");
                            SkipSystemActivity.go2SystemBrowser(context, "https://rs.creditcard.cmbc.com.cn/mmc/app/android/CreditCard.apk");
                        }
                    }
                    //分期支付
                    if (param.length > 1 && "1".equals(param[1])) {
                        PayUtils.setUnstalmentPayResult(true);
                        EventBus.getDefault().post(new PayEvent(3));
                    }
                    // Runs on every path of this case, so the web screen always closes after the
                    // hand-off.
                    context.finish();
                    break;

                case "8":
                    // Only the type is set, taken from the second segment.
                    JsParam js1 = new JsParam();
                    js1.setType(param[1]);
                    EventBus.getDefault().post(new WebViewJsEvent("8", js1));
                    break;
                case "9":
                    // Returns the first stored instalment record as JSON, or "" when none exists.
                    InstalmentAmont mont = InstalmentAmont.findFirst(InstalmentAmont.class);
                    if (mont != null)
                        result = JsonUtil.toJson(mont);
                    break;

                case "10":

                    // Same launch, market, then browser fallback as case "7", with the browser
                    // link read from a string resource, but the screen stays open.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.cn.ixvitor.merchant");
                    //跳转app界面
                    if (intent != null) {
                        context.startActivity(intent);
                    } else {
                        //跳转应用市场
                        String marketPackage = AppUpdateUtils.getAvailableMarket();
                        if (!marketPackage.equals("unknow")) {
                            AppMarketUtils.launchAppDetail(context, "com.cn.ixvitor.merchant", marketPackage);
                        } else {
                            SkipSystemActivity.go2SystemBrowser(context, context.getString(R.string.ixvitor_merchant_url));
                        }

                    }
                    break;
                case "11":
                    // Opens the second segment, taken as a URL, in the system browser.
                    SkipSystemActivity.go2SystemBrowser(context, param[1]);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }


}
