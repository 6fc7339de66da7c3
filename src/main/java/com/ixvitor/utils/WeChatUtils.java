/*
 * Wraps the UMeng social SDK for WeChat: it checks whether the client is installed, signs in to
 * get an access token and openid, and removes the authorization. One lazily created instance is
 * shared through getInstance. wechatLogin reports its outcome through WeChatCallback and then
 * calls wechatUnbind, so each login ends by releasing the SDK and deleting the WeChat
 * authorization. Both methods cast the activity to BaseUIActivity to show and hide progress.
 */
package com.ixvitor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvitor.base.BaseUIActivity;
import com.library.utils.ToastUtils;
import com.library.app.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

/**
 * 微信帮助类
 */
public class WeChatUtils {

    private static WeChatUtils weChatUtils;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor prevents other instances.
     */
    public static WeChatUtils getInstance() {
        if (weChatUtils == null) {
            weChatUtils = new WeChatUtils();
        }

        return weChatUtils;
    }

    private WeChatUtils() {
    }

    /**
     * 判断是否安装微信
     *
     * @param context
     * @return
     */
    public boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Scans every installed package for the WeChat package name "com.tencent.mm"; a null list
        // or no match gives false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 微信登录
     */
    public void wechatLogin(BaseActivity activity, final WeChatCallback weChatCallback) {
        // The activity passed in must be a BaseUIActivity, because every listener callback casts
        // it to show or hide progress.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ((BaseUIActivity) activity).showProgress();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                ((BaseUIActivity) activity).hideProgress();
                // A non-null map passes access_token and openid to the callback; a null map is
                // reported through onError.
                if (map != null) {
                    String unionId = map.get("unionid");
                    String accessToken = map.get("access_token");
                    String openid = map.get("openid");

                    if (weChatCallback != null) {
                        weChatCallback.onComplete(accessToken, openid);
                    }

                } else {
                    if (weChatCallback != null) {
                        weChatCallback.onError();
                    }
                }

                // Runs after the callback in the complete, error and cancel paths, with no
                // callback of its own, so the authorization is removed whether the login
                // succeeded, failed or was cancelled.
                wechatUnbind(activity, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showToast("失败: " + throwable.getMessage());
                ((BaseUIActivity) activity).hideProgress();

                if (weChatCallback != null) {
                    weChatCallback.onError();
                }

                wechatUnbind(activity, null);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ((BaseUIActivity) activity).hideProgress();

                if (weChatCallback != null) {
                    weChatCallback.onCancel();
                }

                wechatUnbind(activity, null);
            }
        });
    }

    /*
     * 微信解除授权
     */
    public void wechatUnbind(final BaseActivity activity, final WeChatCallback weChatCallback) {
        UMShareAPI.get(activity).release();
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ((BaseUIActivity) activity).showProgress();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                ((BaseUIActivity) activity).hideProgress();
                if (weChatCallback != null) {
                    // Success passes null for both token and openId, so a callback shared with
                    // login must handle nulls in onComplete.
                    weChatCallback.onComplete(null, null);
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showToast("失败: " + throwable.getMessage());
                ((BaseUIActivity) activity).hideProgress();

                if (weChatCallback != null) {
                    weChatCallback.onError();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ((BaseUIActivity) activity).hideProgress();

                if (weChatCallback != null) {
                    weChatCallback.onCancel();
                }
            }
        });
    }

    /**
     * 回调
     */
    public interface WeChatCallback {
        /**
         * Receives the map values on login, which may be null if the map lacks them; after an
         * unbind both arguments are null.
         */
        void onComplete(String token, String openId);

        void onCancel();

        void onError();
    }
}
