/*
 * Configures a WebView for in-app pages. All three constructors route to init, which enables
 * JavaScript, DOM and database storage and places storage paths under the app cache directory. It
 * also fits pages to the viewport and registers an AndroidtoJs bridge under the name "androidJs".
 * destroy tears the view down in a fixed order before releasing the underlying WebView.
 */
package com.ixvitor.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvitor.widget.html.AndroidtoJs;

/**
 * WebView
 */
public class AppWebView extends WebView {

    public AppWebView(Context context) {
        super(context);
        init(context);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init(Context context) {

        requestFocusFromTouch();
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        /******* Set WebSetting ********/
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setDomStorageEnabled(true);
        // Database storage, stored in the cache directory
        // 数据库存储, 路径为缓存目录
        getSettings().setDatabaseEnabled(true);
        // Database storage uses the application context's cache directory, so it belongs to the
        // app rather than to any one activity.
        getSettings().setDatabasePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        // Application of caching 应用缓存
        getSettings().setAppCacheEnabled(true);
        getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        // The cap is 1024 * 1024 * 20 = 20,971,520 bytes.
        getSettings().setAppCacheMaxSize(1024 * 1024 * 20);
        // Pages are fetched from the network rather than served from the cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //Close zoom controls 关闭缩放控制
        getSettings().setDisplayZoomControls(false);
        //Support the HTML "viewport" tag and load pages zoomed out to fit the width
        // 支持HTML的“viewport”标签, 页面缩小以适应宽度
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        //Support plugins 支持插件
        getSettings().setPluginState(WebSettings.PluginState.ON);
        //Multimedia Playback Settings 多媒体播放设置
        if (Build.VERSION.SDK_INT >= 17) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        //Allow JavaScript to open windows automatically
        //允许JavaScript自动打开窗口
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //Load mixed http/https content in compatibility mode 以兼容模式加载混合http/https内容
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The context is cast to Activity, so creating this view with any other kind of context
        // throws ClassCastException here.
        addJavascriptInterface(new AndroidtoJs((Activity) context), "androidJs");
    }

    /**
     * 销毁Webview
     */
    @Override
    public void destroy() {
        // Clients are cleared and loading is stopped before the view is detached. It is removed
        // from its parent before super.destroy because the platform expects a WebView to be out of
        // the view hierarchy when it is destroyed.
        try {
            freeMemory();
            super.setWebViewClient(null);
            super.setWebChromeClient(null);
            stopLoading();
            clearHistory();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            removeAllViews();
            super.destroy();
        } catch (Exception e) {
            // Any failure during teardown is logged and swallowed; String.valueOf turns a null
            // message into the text "null".
            Log.e("AppWebView", String.valueOf(e.getMessage()));
        }
    }
}
