/*
 * Robolectric tests of the start path: WelcomeActivity from the launcher intent, then
 * AdSplashActivity, GuideActivity or MainActivity, plus the main screen's back handling and tabs.
 * Most tests open the launcher intent, wait with later for the splash delay and check the activity
 * it started; between opens they change the store, GuideUtils or HttpConst.MAIN_API_URL to steer
 * the route. After the splash the cities, settings, ads and software release are read back from
 * LitePal tables and SysConfig and compared with the server's store.
 */
package com.ixvitor.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.Advertise;
import com.ixvitor.bean.City;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.Space;
import com.ixvitor.bean.SoftwareApp;
import com.ixvitor.bean.SysConfig;
import com.ixvitor.common.HttpConst;
import com.ixvitor.ui.GuideActivity;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.WelcomeActivity;
import com.ixvitor.ui.advertisement.AdSplashActivity;
import com.ixvitor.ui.browser.AdvertisementBrowserActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.me.HistoryActivity;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.utils.GuideUtils;
import com.library.utils.file.DataFileCache;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1 launch and routing, S2 ad splash, S3 guide, S4 the main screen's exit. */
public class LaunchTest extends HomeHost {

    @Test
    public void splashShowsVersionStoresSettingsAndOpensAdSplash() {
        // The version text appears on the splash, back does not stop it, and after 2000 ms it has
        // started the ad splash and is finishing.
        WelcomeActivity welcome = open(launcher());
        assertTrue(shown(welcome), shown(welcome).contains("版本号:v4.0.1"));
        back(welcome);
        later(2000);
        started(AdSplashActivity.class);
        assertTrue(welcome.isFinishing());
        // The cities, the agreement URL, the ad rows and build 710 have been copied from the
        // server into local storage.
        assertEquals(server.store.table("cities").size(), City.getOpenCity().size());
        assertEquals(server.store.base + "h5/user/agreement", SysConfig.getUrl("user", "agreement"));
        assertEquals(server.store.table("ads").size(), DataSupport.count(Advertise.class));
        assertEquals(710, SoftwareApp.findFirst(SoftwareApp.class).getBuild());
    }

    @Test
    public void withoutLauncherAdsTheGuideOrThePushTargetOpens() {
        // Without the ad of originId 44 the splash has no launcher ad, so it opens the guide while
        // the guide flag is still set.
        server.store.table("ads").removeIf(ad -> Store.same(ad, "originId", 44));
        open(launcher());
        later(2000);
        started(GuideActivity.class);

        // With the guide flag cleared main opens, and masking the flags checks that
        // FLAG_ACTIVITY_CLEAR_TASK is among them.
        GuideUtils.setGuide(false);
        open(launcher());
        later(2000);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A push map under the extra key routes the splash: messageType 2 to the order, bizType 4
        // to the designer and bizType 12 to the shop, each carrying bizDataId as its id or index.
        open(launcher().putExtra("key", push("messageType", "2", "bizDataId", "3")));
        later(2000);
        assertEquals(3, ((Order) started(OrderInfoActivity.class).getSerializableExtra(Order.KEY)).getId());
        open(launcher().putExtra("key", push("bizType", "4", "bizDataId", "2")));
        later(2000);
        assertEquals(2, started(DesignerActivity.class).getIntExtra("id", 0));
        open(launcher().putExtra("key", push("bizType", "12", "bizDataId", "1")));
        later(2000);
        assertEquals(1, started(ShopHomeActivity.class).getIntExtra("index", 0));
    }

    /**
     * Builds the push map from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException when the last key looks for its value.
     */
    private static HashMap<String, String> push(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void locationDeniedForGoodAsksForSettingsAndGoesOnOnceGranted() {
        // Both location permissions are denied before setup, so the splash asks for them, fine
        // location first.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shadowOf(app).denyPermissions(location);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        WelcomeActivity welcome = controller.get();
        settle();
        assertEquals(location[0], shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing started activities makes the null check further down see only what happens
        // after the denials.
        shadowOf(app).clearNextStartedActivities();
        View decor = welcome.getWindow().getDecorView();

        // With a rationale allowed, a denial makes the splash request again without the settings
        // prompt; assertNotSame checks that a new request object was made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        Object asked = shadowOf(welcome).getLastRequestedPermission();
        welcome.onRequestPermissionsResult(10000007, location, denied);
        settle();
        assertNull(withText(decor, "定位权限未开启，请到设置中开启定位权限"));
        // Denied once, location is asked for again.
        assertNotSame(asked, shadowOf(welcome).getLastRequestedPermission());

        // Without a rationale the denial is final: the prompt appears and even 3000 ms later
        // nothing has started.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], false);
        welcome.onRequestPermissionsResult(10000007, location, denied);
        settle();
        assertNotNull(withText(decor, "定位权限未开启，请到设置中开启定位权限"));
        later(3000);
        assertNull(shadowOf(app).getNextStartedActivity());

        // After granting, pause and resume let the splash check again, drop the prompt and go on
        // to the ad splash.
        shadowOf(app).grantPermissions(location);
        controller.pause().resume();
        later(2000);
        assertNull(withText(decor, "定位权限未开启，请到设置中开启定位权限"));
        started(AdSplashActivity.class);
        // The controller built in this test is paused, stopped and destroyed at the end.
        controller.pause().stop().destroy();
    }

    @Test
    public void aRefusedAdFetchDropsTheStoredAdsAnUnreachableServerKeepsThem() {
        open(launcher());
        later(2000);
        started(AdSplashActivity.class);
        // After a first run has stored the ads, the API points at port 1 on localhost; the splash
        // still reaches main and the stored ad count is unchanged.
        String api = HttpConst.MAIN_API_URL;
        HttpConst.MAIN_API_URL = "http://localhost:1/api/";
        open(launcher());
        later(2000);
        started(MainActivity.class);
        assertEquals(server.store.table("ads").size(), DataSupport.count(Advertise.class));

        // The URL is restored before the refused fetch, so the 500 reply reaches the app and the
        // stored ads drop to zero.
        HttpConst.MAIN_API_URL = api;
        server.on("promote/listByChannelId", c -> {
            throw new StandInServer.Refusal(500, "服务器维护中");
        });
        open(launcher());
        later(2000);
        started(MainActivity.class);
        assertEquals(0, DataSupport.count(Advertise.class));
    }

    @Test
    public void adSplashCountsDownToTheGuideOrOpensTheTappedAd() {
        open(launcher());
        later(2000);
        AdSplashActivity splash = follow(AdSplashActivity.class);
        // The ad splash shows a skip count of 3; back does not stop it, and after 3000 ms it has
        // opened the guide.
        assertTrue(shown(splash), shown(splash).contains("跳过 3"));
        back(splash);
        later(3000);
        started(GuideActivity.class);
        assertTrue(splash.isFinishing());

        // Opened directly, the splash's ad view is the first child inside rl_ad_splash; tapping it
        // opens promote/44 and finishes the splash.
        splash = open(new Intent(app, AdSplashActivity.class));
        ViewGroup adView = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.rl_ad_splash)).getChildAt(0);
        click(adView.getChildAt(0));
        Intent ad = started(AdvertisementBrowserActivity.class);
        assertEquals(server.store.base + "h5/promote/44", ad.getStringExtra("url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideShowsStartOnItsLastPageAndOpensMainOnce() {
        GuideActivity guide = open(new Intent(app, GuideActivity.class));
        View start = guide.findViewById(R.id.imgv_start);
        // Start stays hidden until the pages scroll to index 2, the last; back does not finish the
        // guide, and start opens main and clears the guide flag.
        assertEquals(View.GONE, start.getVisibility());
        RecyclerView pages = (RecyclerView) ((ViewGroup) guide.findViewById(R.id.guide)).getChildAt(0);
        pages.smoothScrollToPosition(2);
        later(1000);
        assertEquals(View.VISIBLE, start.getVisibility());
        back(guide);
        assertFalse(guide.isFinishing());
        click(start);
        started(MainActivity.class);
        assertTrue(guide.isFinishing());
        assertFalse(GuideUtils.isGuide());
    }

    @Test
    public void backTwiceOnMainLeavesTheAppAndClearsTheTempCache() {
        MainActivity main = launchApp();
        DataFileCache temp = new DataFileCache("temp");
        // Main has written a Space entry to the temp file cache, which the final exit removes.
        assertNotNull(temp.openFile(Space.class.getName()));
        // The first back only toasts; a back 2500 ms later again only re-arms, so the exit window
        // is shorter than 2500 ms, and a third back 1000 ms after that finishes main.
        back(main);
        assertEquals("再按一次,退出本程序", toast());
        assertFalse(main.isFinishing());
        later(2500);
        back(main);
        assertFalse(main.isFinishing());
        later(1000);
        back(main);
        assertTrue(main.isFinishing());
        assertNull(temp.openFile(Space.class.getName()));
    }

    @Test
    public void mainSwitchesTabsOnTheAppsEventsAndBadgesUnreadNotices() {
        MainActivity main = launchApp();
        // From the me tab, history's go button finishes history, and main's discovery tab text
        // turns app_red.
        click(main, R.id.tab_me);
        click(main, R.id.my_history);
        HistoryActivity history = follow(HistoryActivity.class);
        click(history, R.id.btn_go);
        assertTrue(history.isFinishing());
        int red = main.getResources().getColor(R.color.app_red);
        assertEquals(red, ((TextView) main.findViewById(R.id.tab_discovery)).getCurrentTextColor());

        // After login the badge shows the unread count summed over messageOrder and messageSys
        // rows of user 1 with readStatus 0.
        login("13800000000", "123456");
        click(main, R.id.tab_message);
        long unread = server.store.where("messageOrder", m -> Store.same(m, "_userId", 1) && Store.same(m, "readStatus", 0)).size()
                + server.store.where("messageSys", m -> Store.same(m, "_userId", 1) && Store.same(m, "readStatus", 0)).size();
        TextView badge = main.findViewById(R.id.txt_unread);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(unread), badge.getText().toString());
    }
}
