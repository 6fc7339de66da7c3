/*
 * Robolectric tests of the in-app web pages, BrowserActivity and AdvertisementBrowserActivity,
 * opened from the More screen or through SkipHelpUtils from a bare caller activity. Instead of
 * running page scripts, the tests use the WebView shadow to read the last loaded URL, fetch the
 * object registered as "androidJs" and call the WebViewClient and WebChromeClient callbacks
 * directly. Sharing is checked through the platform and media ShareAction recorded. Saving a
 * picture goes to the Gallery content provider.
 */
package com.ixvitor.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;

import alsj.com.EhomeCompany.R;

import com.google.gson.Gson;
import com.ixvitor.AppHost;
import com.ixvitor.bean.Advertise;
import com.ixvitor.common.HttpConst;
import com.ixvitor.ui.browser.AdvertisementBrowserActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.comm.ImagesActivity;
import com.ixvitor.ui.me.MoreActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.html.AndroidtoJs;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowserTest extends AppHost {

    /**
     * Gives the URL of the last load on the page's webview, including javascript: URLs, so after a
     * bridge callback it shows the script the app ran.
     */
    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static AndroidtoJs bridge(Activity page) {
        // Fetches the JavaScript interface registered under the name "androidJs"; the cast fails
        // if another type was registered there.
        return (AndroidtoJs) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("androidJs");
    }

    /** The shown toolbar icon drawn from this resource, or null. */
    static View icon(View root, int res) {
        // Searches depth-first and skips any subtree that is not VISIBLE, so a hidden icon counts
        // as absent. The ad test relies on this when it expects null.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == res) {
            return root;
        }
        // Children are tried in order and the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = icon(((ViewGroup) root).getChildAt(i), res);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity caller() {
        // A plain activity, built and set up, gives SkipHelpUtils a context to start from; follow
        // then picks up the activity it started.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BrowserActivity browser(String url) {
        SkipHelpUtils.go2Browser(caller(), url);
        return follow(BrowserActivity.class);
    }

    @Test
    public void aboutUsOpensTheConfiguredPageFromMore() throws InterruptedException {
        MoreActivity more = open(MoreActivity.class);
        click(more, R.id.txt_about);
        BrowserActivity page = follow(BrowserActivity.class);
        // The info pages are built from server.baseUrl plus their h5 path.
        assertEquals(server.baseUrl() + "h5/common/aboutUs", loaded(page));

        Thread.sleep(300); // the screen's click handling drops a second tap within 300 ms
        click(more, R.id.txt_private);
        assertEquals(server.baseUrl() + "h5/common/privacy", loaded(follow(BrowserActivity.class)));
    }

    @Test
    public void infoPageWithoutConfigAndServerShowsTheFailure() {
        MoreActivity more = open(MoreActivity.class);
        // Port 1 has nothing listening, so the config request fails. later(3000) advances the
        // clock until the failure toast appears, and no page is started.
        HttpConst.MAIN_API_URL = "http://localhost:1/api/";
        click(more, R.id.txt_manual);
        later(3000);
        assertEquals("连接不到服务器，请稍后再试。", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void adDetailShowsTheAdAndSharesItsLink() {
        // Ad 44 offers sharing and ad 45 does not, so the share icon is found on the first page
        // and is absent from the second.
        Advertise ad = new Gson().fromJson(server.store.find("ads", "originId", 44), Advertise.class);
        SkipHelpUtils.go2Advertisement(caller(), ad);
        AdvertisementBrowserActivity page = follow(AdvertisementBrowserActivity.class);
        assertEquals(ad.getExternalUrl(), loaded(page));
        assertTrue(shown(page), shown(page).contains("开屏广告"));

        click(icon(page.getWindow().getDecorView(), R.mipmap.icon_case_share2));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the third entry of the share board. The shared link is the ad URL with "?share=1"
        // appended, and the title differs from the one the page shows.
        shadowOf(board).clickOnItem(2);
        settle();
        assertEquals("分享成功", toast());
        assertEquals(ad.getExternalUrl() + "?share=1", ShareAction.getLastMedia().toUrl());
        assertEquals("开屏活动", ShareAction.getLastMedia().getTitle());

        Advertise plain = new Gson().fromJson(server.store.find("ads", "originId", 45), Advertise.class);
        SkipHelpUtils.go2Advertisement(caller(), plain);
        AdvertisementBrowserActivity other = follow(AdvertisementBrowserActivity.class);
        assertEquals(plain.getExternalUrl(), loaded(other));
        assertNull(icon(other.getWindow().getDecorView(), R.mipmap.icon_case_share2));
    }

    @Test
    public void pageScriptsReachTheAppThroughTheBridge() {
        login("13800000000", "123456");
        String url = server.baseUrl() + "h5/customer/coupon.android";
        BrowserActivity page = browser(url);
        AndroidtoJs js = bridge(page);
        // Command "1" answers with the logged-in user's token.
        assertEquals(GlobalUser.getToken(), js.invoke("1"));

        // Per the checks that follow, "2-label-script" adds a toolbar button with that label whose
        // tap loads the script as a javascript: URL.
        js.invoke("2-领取-vm.take()");
        settle();
        clickText(page, "领取");
        assertEquals("javascript:vm.take();", loaded(page));

        WebView web = page.findViewById(R.id.webview);
        // A tel: link does not load in the webview, so the last URL stays the script, while a link
        // on the same site does load there.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
        assertEquals("javascript:vm.take();", loaded(page));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "?page=2");
        assertEquals(url + "?page=2", loaded(page));

        // Native page type 2 with id 1 opens the shop home page for shop 1.
        js.openNativePage("{\"type\":2,\"id\":1}");
        assertEquals(1, started(ShopHomeActivity.class).getIntExtra("id", 0));

        js.closeCurrentWebview();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linksOfASystemBrowserPageGoToTheBrowser() {
        // With OPEN_TYPE_SYSTEM, link taps are handed to an ACTION_VIEW intent and are not loaded
        // in the page.
        SkipHelpUtils.go2Browser(caller(), server.baseUrl() + "h5/common/merchant.android", "", BrowserActivity.OPEN_TYPE_SYSTEM);
        BrowserActivity page = follow(BrowserActivity.class);
        WebView web = page.findViewById(R.id.webview);
        String link = server.baseUrl() + "h5/merchant/download";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
        assertFalse(link.equals(loaded(page)));
    }

    @Test
    public void imageOfThePageOpensFullScreen() {
        BrowserActivity page = browser(server.baseUrl() + "h5/customer/inner.article?id=1");
        String picture = server.baseUrl() + "files/article1.png";
        // A picture tapped in the page opens full-screen as a one-item list at index 0.
        bridge(page).getImage(picture);
        ImagesActivity images = follow(ImagesActivity.class);
        ViewPager pager = (ViewPager) ((ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList(picture), images.getIntent().getSerializableExtra("images"));
    }

    @Test
    public void imageOfThePageIsSavedToTheGallery() {
        // Gallery must be installed before the save so the media store insert reaches it. await
        // polls because the picture is downloaded and saved off the main thread.
        Gallery gallery = Gallery.install();
        BrowserActivity page = browser(server.baseUrl() + "h5/customer/inner.article?id=1");
        bridge(page).invoke("6-" + server.baseUrl() + "files/article1.png");
        await("the saved picture", () -> "已保存到相册".equals(toast()));
        assertEquals(1, gallery.pictures.size());
        assertTrue(gallery.pictures.values().iterator().next().length() > 0);

        // A picture the server lacks gives the failure toast and adds nothing to the gallery.
        bridge(page).invoke("6-" + server.baseUrl() + "files/gone.png");
        await("the failure", () -> "图片保存失败".equals(toast()));
        assertEquals(1, gallery.pictures.size());
    }

    @Test
    public void pageSharesToThePlatformItNamesAndHearsTheOutcome() {
        BrowserActivity page = browser(server.baseUrl() + "h5/customer/preference");
        String link = server.baseUrl() + "h5/customer/preference?id=1&download=1";
        // Share type 1 selects WeChat Moments, and after success the page is told through
        // javascript:vm.shareSuccess();.
        bridge(page).share("{\"title\":\"邀请有礼\",\"desc\":\"送优惠券\",\"link\":\"" + link + "\",\"type\":1}");
        settle();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastPlatform());
        assertEquals(link, ShareAction.getLastMedia().toUrl());
        assertEquals("javascript:vm.shareSuccess();", loaded(page));
    }

    @Test
    public void failedPageShowsTheErrorPageAndAlertsBecomeToasts() throws Exception {
        String url = server.baseUrl() + "h5/common/stages";
        BrowserActivity page = browser(url);
        WebView web = page.findViewById(R.id.webview);
        // A failed load replaces the page with the bundled error.html asset, and the next line
        // checks that the asset is not empty.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("file:///android_asset/error.html", loaded(page));
        assertTrue(app.getAssets().open("error.html").read() > 0);

        // A page alert becomes a toast with the same message; the JsResult receiver does nothing.
        shadowOf(web).getWebChromeClient().onJsAlert(web, url, "活动已结束", new JsResult(result -> { }));
        assertEquals("活动已结束", toast());
    }
}
