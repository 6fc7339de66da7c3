/*
 * Hosts an in-app WebView for a URL, title and optional Share passed in the Intent, with a toolbar
 * that can carry one text button and one image button. initActivity adds both buttons hidden,
 * wires the WebView clients in initWebView and then loads the URL. onEventMainThread shows,
 * relabels or rebinds the buttons for WebViewJsEvent types posted elsewhere, including by isShare
 * in this class. rightUrl records the page a button belongs to, and onPageFinished hides the
 * buttons once a different page finishes. url, originUrl and the error page decide whether back
 * steps through WebView history or leaves the activity.
 */
package com.ixvitor.ui.browser;

import alsj.com.EhomeCompany.R;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Share;
import com.ixvitor.bean.SysConfig;
import com.ixvitor.event.WebViewJsEvent;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.ImageUtils;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SkipSystemActivity;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.widget.AppWebView;
import com.ixvitor.widget.html.JsParam;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.utils.ToastUtils;
import com.library.utils.file.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * WebView浏览器。
 */
public class BrowserActivity extends BaseUIActivity {

    public static final String TAG = "BrowserActivity";

    /** 系统浏览器 */
    public static final Integer OPEN_TYPE_SYSTEM = 1;

    /** WebView浏览器 */
    public static final Integer OPEN_TYPE_SELF = 0;

    /** 标题栏右侧文字视图 */
    private TextView rightTextView;

    /** 标题栏右侧按钮视图 */
    private ImageView imgvRight;

    /** WebView视图 */
    @ViewInject(R.id.webview)
    AppWebView webView;

    /** 当前加载的URL */
    private String url = "";

    /** 原URL */
    private String originUrl = "";

    /** 标题 */
    private String paramTitle = "";

    /** 分享对象 */
    private Share share;

    /** 跳转类型 */
    private int openType = OPEN_TYPE_SELF;

    /** 右侧按钮所属页面的URL */
    private String rightUrl = "";

    @Override
    public int getResource() {
        return R.layout.activity_browser;
    }

    @Override
    public void initActivity() {

        // Both toolbar menu views are inflated here and stay GONE until isCmbcPay, isShare or a
        // WebViewJsEvent makes them visible.
        setPaddingView(false);

        showActionBar();
        rightTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_title_textview, null);
        rightTextView.setVisibility(View.GONE);
        getToolBarDelegate().addMenu(rightTextView);

        imgvRight = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_title_imageview, null);
        imgvRight.setVisibility(View.GONE);
        getToolBarDelegate().addMenu(imgvRight);

        // openType decides in shouldOverrideUrlLoading whether followed links load here or go to
        // the system browser; it defaults to OPEN_TYPE_SELF when the extra is absent.
        openType = getIntent().getIntExtra("openType", OPEN_TYPE_SELF);
        url = getIntent().getStringExtra("url");
        paramTitle = getIntent().getStringExtra("title");
        share = (Share) getIntent().getSerializableExtra(Share.KEY);
        // The clients must be set before the first loadUrl so that onPageStarted, the error page
        // and the progress handling apply to the initial page too.
        initWebView();
        setTitle(paramTitle);
        // originUrl is set only when a URL was given, and canGoBack compares against it to treat
        // the first page as the bottom of history.
        if(!StringUtil.isEmpty(url)){
            originUrl = url;
            webView.loadUrl(url);
            LogUtil.i(TAG, "loadUrl:" + url);
        }

        // Both checks run after the first load is started, and each may claim one toolbar button
        // for the current url through rightUrl.
        isCmbcPay();

        isShare();
    }

    /**
     * 是否是分期付款页面，是则显示分期说明按钮。
     */
    public void isCmbcPay() {
        // The check uses the Intent URL, so the stages button appears only when the activity is
        // opened directly on the configured customer pay.cmbc page; setting rightUrl keeps
        // onPageFinished from hiding it on that page.
        if (url != null && url.equals(SysConfig.getUrl("customer","pay.cmbc"))) {
            rightUrl = url;
            rightTextView.setText(R.string.cmbc_pay_stages);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SystemConfigUtils.go2Agreement(getActivity(), "common", "stages");
                }
            });
        }
    }

    /**
     * 是否可以分享。
     */
    public void isShare() {
        // A Share with no link shows no button; otherwise a 10002 event is posted, the type
        // onEventMainThread handles by showing the share icon.
        if (share != null && !StringUtil.isEmpty(share.getLink())) {
            EventBus.getDefault().post(new WebViewJsEvent("10002", share));
        }
    }

    private void initWebView() {
        getToolBarDelegate().setToolbarBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the activity when there is no usable history or the error page is
                // showing, so back from the error page does not return into the page that failed.
                if (!canGoBack() || webView.getUrl().indexOf("error.html") != -1) {
                    go2WhoseActivity();
                } else {
                    webView.goBack();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {

                // In self mode only http and https links are loaded here; tel: links and any other
                // scheme are dropped, because the method returns true without loading them.
                if (openType == OPEN_TYPE_SELF.intValue()) {
                    try {
                        if ((loadUrl.indexOf("http://") == -1 && loadUrl.indexOf("https://") == -1) || loadUrl.indexOf("tel:") >= 0) {
                        }else {
                            view.loadUrl(loadUrl);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    // Any other openType hands every followed link to the system browser and
                    // leaves this WebView on its current page.
                    SkipSystemActivity.go2SystemBrowser(context, loadUrl);
                }

                // Returning true means the WebView never continues a navigation by itself; only
                // the explicit loadUrl above loads a page.
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                try {
                    hideProgress();
                    view.stopLoading();
                    // The local error page URL contains "error.html", which the toolbar and
                    // hardware back handlers check for.
                    view.loadUrl("file:///android_asset/error.html");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String loadUrl) {
                hideProgress();
                super.onPageFinished(view, loadUrl);

                // Example: if the text button was set for page A and page B finishes, B differs
                // from rightUrl, so the button is hidden; when A itself finishes, it stays.
                if(!loadUrl.equals(rightUrl) && rightTextView.getVisibility() == View.VISIBLE){
                    rightTextView.setVisibility(View.GONE);
                }
                if (!loadUrl.equals(rightUrl) && imgvRight.getVisibility() == View.VISIBLE){
                    imgvRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String loadUrl, Bitmap favicon) {
                showProgress();
                // url follows each page as it starts, and canGoBack uses it to tell whether the
                // user is still on originUrl.
                url = loadUrl;
                super.onPageStarted(view, loadUrl, favicon);

            }

            @Override
            public void onLoadResource(WebView view, String url) {
                LogUtil.i(TAG, "onLoadResource:" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView abort any page whose certificate reports an SSL
                // error instead of loading it.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                try {
                    // A title passed in the Intent wins; page titles are shown only when none was
                    // given.
                    if (TextUtils.isEmpty(paramTitle)) {
                        setTitle(title);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once so the page's script continues, and its text is
                // shown as a toast instead of a dialog.
                result.confirm();
                ToastUtils.showToast(message);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The spinner is dropped once the page passes 60 percent, before onPageFinished
                // runs.
                if (newProgress > 60){
                    hideProgress();
                }
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                boolean ret = false;
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (result != null) {
                    int type = result.getType();
                    // Returning false for unknown hits and non-image hits lets the WebView handle
                    // the long press as usual.
                    if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                        return ret;
                    }
                    switch (type) {
                        case WebView.HitTestResult.IMAGE_TYPE:
                            // 处理长按图片的菜单项
                            String imgurl = result.getExtra();
                            // For an image hit, getExtra holds the image URL, which is passed to
                            // ImageUtils.saveImage, and the press is consumed.
                            ImageUtils.saveImage(context, imgurl);
                            ret = true;
                            break;
                        default:
                            break;
                    }
                }
                return ret;
            }
        });

    }

    @Override
    public File getCacheDir() {
        // WebView and activity cache files go to the app cache path when FileUtils provides one,
        // and otherwise to the platform default.
        return (!TextUtils.isEmpty(FileUtils.getAppCachePath())) ? new File(FileUtils.getAppCachePath()) : super.getCacheDir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, once the activity has finished its own
        // teardown.
        webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume and pause keeps the WebView's timers and scripts in step with the
        // activity's lifecycle.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    private void go2WhoseActivity() {
        // When AppManager reports at most one activity, the main screen is opened before this one
        // finishes.
        if (AppManager.getInstance().getSize() <= 1) {
            SkipHelpUtils.go2Main(this);
        }
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        // Back goes through WebView history only under the same rule as the toolbar button;
        // otherwise it leaves through go2WhoseActivity and returns false, while other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack() &&  webView.getUrl().indexOf("error.html") == -1) {
            webView.goBack();
            result = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            go2WhoseActivity();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Subscribe
    public void onEventMainThread(WebViewJsEvent event) {

        if (event == null) {
            return;
        }
        switch (event.type) {
            case "1":
                // Type 1 waits 500 ms, then passes the current login token into the page's
                // vm.getNactiveToken, with vm.getData as callback.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String token = GlobalUser.getToken();
                        webView.loadUrl("javascript:vm.getNactiveToken('" + token + "',vm.getData);");
                    }
                }, 500);

                break;
            case "2":

                // Types 2, 3 and 8 return early without args, because each casts args to JsParam.
                if (event.args == null) {
                    return;
                }
                final JsParam jsParam = (JsParam) event.args;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no text the function runs once right away; with text, it runs each
                        // time the text button is tapped.
                        if (StringUtil.isEmpty(jsParam.getText())) {
                            webView.loadUrl("javascript:" + jsParam.getFunction() + ";");
                        } else {
                            rightTextView.setText(jsParam.getText());
                            rightTextView.setVisibility(View.VISIBLE);
                            // rightUrl is taken from the page showing when the runnable runs, so
                            // the button disappears as soon as another page finishes.
                            rightUrl = webView.getUrl();
                            rightTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    webView.loadUrl("javascript:" + jsParam.getFunction() + ";");
                                }
                            });
                        }
                    }
                });

                break;
            case "3":

                if (event.args == null) {
                    return;
                }
                final JsParam jsParam1 = (JsParam) event.args;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rightUrl = webView.getUrl();
                        rightTextView.setText(jsParam1.getText());
                        rightTextView.setVisibility(View.VISIBLE);
                        rightTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike type 2, the function string goes to loadUrl unchanged, so
                                // it must already be a complete URL or javascript: string.
                                webView.loadUrl(jsParam1.getFunction());
                            }
                        });
                    }
                });

                break;
            case "10002":
                if (event.args != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The share icon is tied to the current page, and each tap shares the
                            // Share carried in the event.
                            rightUrl = webView.getUrl();
                            imgvRight.setImageResource(R.mipmap.icon_case_share2);
                            imgvRight.setVisibility(View.VISIBLE);
                            imgvRight.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ShareUtils.share(getActivity(), (Share) event.args);
                                }
                            });
                        }
                    });
                }
                break;
            case "10001":

                // Type 10001 uses raw WebView history, without the originUrl or error page rules,
                // and finishes the activity when history is empty.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else {
                    finish();
                }

                break;
            case "8":

                if (event.args == null) {
                    return;
                }
                JsParam param = (JsParam) event.args;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
        }
    }


    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Reloading makes the current page load again now that a login has completed.
        webView.reload();
    }

    private boolean canGoBack() {

        // Example: start on A, open B, go back to A; history exists, but url equals originUrl, so
        // this returns false and back leaves the activity.
        return (webView.canGoBack() && !url.equals(originUrl));
    }

}
