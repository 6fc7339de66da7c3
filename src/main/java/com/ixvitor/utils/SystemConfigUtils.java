/*
 * Fetches the server's system-configuration list, stores it locally and opens configured pages in
 * the in-app browser. loadConfig runs a ListProtocol request, replaces every stored SysConfig row
 * with the returned list, and then notifies the optional caller callback. A null or empty list is
 * reported as failure code 1 of type protocol. Every go2Agreement overload funnels into the
 * six-argument version. That version looks up a URL by module and name through SysConfig.getUrl
 * and reloads the configuration when the URL is missing. It then appends the optional query
 * parameter and hands the URL to SkipHelpUtils.go2Browser.
 */
package com.ixvitor.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ixvitor.bean.Share;
import com.ixvitor.bean.SysConfig;
import com.ixvitor.bean.SysConfigData;
import com.ixvitor.protocol.sys.ListProtocol;
import com.ixvitor.ui.browser.BrowserActivity;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import org.litepal.crud.DataSupport;

public class SystemConfigUtils {

    /**
     * Refreshes the configuration without a callback, so the caller hears of neither success nor
     * failure.
     */
    public static void loadConfig(){
        loadConfig(null);
    }

    public static void loadConfig(ListProtocol.Callback callback) {
        final ListProtocol listProtocol = new ListProtocol(new ListProtocol.Callback() {
            @Override
            public void success(SysConfigData object) {
                // A null, missing or empty list counts as failure, so the stored rows stay as they
                // were instead of being wiped.
                if (object == null || object.getList() == null || object.getList().isEmpty()) {
                    if (callback != null) {
                        callback.fail(1, "", ProtocolErrorType.protocol);
                    }
                } else {
                    // The old rows are deleted before the new list is saved so that outdated
                    // entries do not remain beside the fresh ones.
                    SysConfig.deleteAll(SysConfig.class);
                    DataSupport.saveAll(object.getList());
                    if (callback != null) {
                        callback.success(object);
                    }
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                if (callback != null) {
                    callback.fail(errorCode, msg, type);
                }
            }
        });
        // Results come back only through the callback built above; loadConfig itself returns
        // nothing.
        listProtocol.execute();
    }

    public static void go2Agreement(final Activity activity, final String moduleName, final String urlName) {
        // Defaults the open type to BrowserActivity.OPEN_TYPE_SELF.
        go2Agreement(activity, moduleName, urlName, BrowserActivity.OPEN_TYPE_SELF.intValue());
    }

    public static void go2Agreement(final Activity activity, final String moduleName, final String urlName, int type) {
        // Passes an empty parameter and no share data, so the URL is opened unchanged.
        go2Agreement(activity, moduleName, urlName, type, "", null);
    }
    public static void go2Agreement(final Activity activity, final String moduleName, final String urlName, final String param) {
        go2Agreement(activity, moduleName, urlName, param, null);
    }
    public static void go2Agreement(final Activity activity, final String moduleName, final String urlName, final String param, final Share share) {
        go2Agreement(activity, moduleName, urlName, BrowserActivity.OPEN_TYPE_SELF.intValue(), param, share);
    }
    public static void go2Agreement(final Activity activity, final String moduleName, final String urlName, final int type, final String param, final Share share) {
        // Reads the URL from the local SysConfig store first; the network is used only when this
        // comes back empty.
        String alsgUrl = SysConfig.getUrl(moduleName, urlName);
        if (TextUtils.isEmpty(alsgUrl)) {
            // Reloads the configuration and repeats the same lookup against the freshly saved
            // rows.
            SystemConfigUtils.loadConfig(new ListProtocol.Callback() {
                @Override
                public void success(SysConfigData object) {
                    String alsgUrl = SysConfig.getUrl(moduleName, urlName);

                    StringBuffer sb = new StringBuffer(alsgUrl);
                    if (!TextUtils.isEmpty(param)) {
                        if (alsgUrl.indexOf("?") > 0) {
                            sb.append("&");
                        } else {
                            sb.append("?");
                        }
                        sb.append(param);
                    }
                    SkipHelpUtils.go2Browser(activity, sb.toString(), type, share);
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // On failure the server message is shown as a toast and no browser is opened.
                    ToastUtils.showToast(msg);
                }
            });
        } else {
            StringBuffer sb = new StringBuffer(alsgUrl);
            if (!TextUtils.isEmpty(param)) {
                if (alsgUrl.indexOf("?") > 0) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append(param);
            }
            SkipHelpUtils.go2Browser(activity, sb.toString(), type, share);
        }
    }
}
