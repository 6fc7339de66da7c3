/*
 * Robolectric tests of the home tab of MainActivity, each starting the app through launchApp
 * against the server whose store tables (ads, merchants, softwareApps, financeProducts) a test
 * edits before or after the launch. A test seeds or breaks the server first, then launches, then
 * reads views by id and checks which activity the next tap started and with what extras. Some
 * tests switch connectivity off and on with broadcasts to drive the screen's reload path, and
 * frame from HomeHost draws the window so banner turns and scrolls advance. Static state such as
 * MainActivity.isShowAdvs is set before launchApp so the new screen sees it.
 */
package com.ixvitor.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import alsj.com.EhomeCompany.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.browser.AdvertisementBrowserActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.preference.PreferenceListActivity;
import com.ixvitor.ui.product.ProductInfoActivity;
import com.ixvitor.ui.shop.ListNearbyShopActivity;
import com.ixvitor.ui.shop.NonCustomShopHomeActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's parts: S5 banner, S6 small ads, S7 popup ad, S10 preferences, S11 nearby shops, S12 goods, S14 tips. */
public class HomeTabTest extends HomeHost {

    /**
     * Looks the view up by id in main and returns texts of it, the list form that the assertions
     * compare; used for the goods grid where a containment check is enough.
     */
    private static List<String> textsOf(MainActivity main, int id) {
        return texts(main.findViewById(id));
    }

    @Test
    public void bannerTurnsAndOpensTheTappedAdAnAdWithoutLinkDoesNothing() {
        // Blanks externalUrl of the second banner ad before launch, so only the first page has a
        // link to open.
        server.store.where("ads", ad -> Store.same(ad, "title", "首页横幅二")).get(0).addProperty("externalUrl", "");
        MainActivity main = launchApp();
        // The banner's first child is the RecyclerView that holds its pages; the count of 2
        // matches the two banner ads in the store.
        RecyclerView pages = (RecyclerView) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());
        click(pages.getChildAt(0));
        // The tapped first page opens the ad browser with the promote URL built from the store's
        // base and with the first banner ad's title.
        Intent ad = started(AdvertisementBrowserActivity.class);
        assertEquals(server.store.base + "h5/promote/461", ad.getStringExtra("url"));
        assertEquals("首页横幅一", ad.getStringExtra("title"));

        // Waiting 3000 ms lets the banner's turn timer fire; frame then draws twice so the scroll
        // settles, and a left edge of 0 shows that page 1 now fills the view.
        later(3000);
        frame(main);
        View second = pages.getLayoutManager().findViewByPosition(1);
        assertEquals(0, second.getLeft());
        click(second);
        // The page whose link was blanked starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bannerKeepsItsPagesWhenTheAdsComeBackWithoutBanners() {
        MainActivity main = launchApp();
        RecyclerView pages = (RecyclerView) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // The ads with originId 46 are removed only after the launch, so the first load has filled
        // the pages and only the later reloads see the shortened list.
        server.store.table("ads").removeIf(ad -> ad.get("originId").getAsInt() == 46);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Two rounds of offline then online broadcasts, each followed by settle, drive the
        // screen's reconnect path twice; the check afterwards is that the pages still count 2.
        for (int i = 0; i < 2; i++) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            settle();
            shadowOf(connectivity).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            settle();
        }
        frame(main);
        assertEquals(2, pages.getAdapter().getItemCount());
    }

    @Test
    public void smallAdsListOpensTheAd() {
        MainActivity main = launchApp();
        // The small-ads section is visible and its list holds one entry, whose tap opens
        // promote/47.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llyt_advs).getVisibility());
        RecyclerView list = (RecyclerView) ((ViewGroup) main.findViewById(R.id.rlyt_rv_advs)).getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        click(list.getChildAt(0));
        assertEquals(server.store.base + "h5/promote/47", started(AdvertisementBrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void refusedListsToastAndLeaveTheirSectionsEmpty() {
        // Both list endpoints throw a Refusal with status 500 and a message; each message is then
        // expected as a toast.
        server.on("promote/listByChannelId", c -> {
            throw new StandInServer.Refusal(500, "广告服务维护中");
        });
        server.on("homeReferralDimension/listHomeReferralGoods", c -> {
            throw new StandInServer.Refusal(500, "推荐服务维护中");
        });
        // The popup flag is set, yet with the ads refused no popup window appears and the
        // small-ads section is gone.
        MainActivity.isShowAdvs = true;
        MainActivity main = launchApp();
        assertTrue(ShadowToast.showedToast("广告服务维护中"));
        assertEquals(View.GONE, main.findViewById(R.id.llyt_advs).getVisibility());
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertTrue(ShadowToast.showedToast("推荐服务维护中"));
        // shown(main) is the assertion message, so a failure prints the whole screen; the goods
        // grid is expected to hold its empty row.
        assertTrue(shown(main), textsOf(main, R.id.recyclerview_products).contains("暂无数据"));
    }

    @Test
    public void popupAdShowsOnceOpensItsAdAndCloses() {
        MainActivity.isShowAdvs = true;
        MainActivity main = launchApp();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The popup appears on launch and the screen resets isShowAdvs to false, so the flag no
        // longer asks for it.
        assertTrue(popup.isShowing());
        assertFalse(MainActivity.isShowAdvs);
        click(popup.getContentView().findViewById(R.id.imgv_logo));
        Intent ad = started(AdvertisementBrowserActivity.class);
        assertEquals(server.store.base + "h5/promote/45", ad.getStringExtra("url"));
        click(popup.getContentView().findViewById(R.id.imgv_close));
        // The 500 ms wait after the close tap leaves time for the dismissal before isShowing is
        // read.
        later(500);
        assertFalse(popup.isShowing());
    }

    @Test
    public void preferencesOfTheCityOpenTheirPageAndTheirList() {
        MainActivity main = launchApp();
        RecyclerView row = main.findViewById(R.id.recyclerview_preference);
        // Three preferences for the city; the second row's page carries id=2 and a Share.key
        // extra.
        assertEquals(3, row.getAdapter().getItemCount());
        click(row.getChildAt(1));
        Intent page = started(BrowserActivity.class);
        assertEquals(server.store.base + "h5/customer/preference?id=2", page.getStringExtra("url"));
        assertNotNull(page.getSerializableExtra("Share.key"));

        // The more link opens PreferenceListActivity, whose third row opens the page with id=3.
        click(main, R.id.txt_more_preference);
        PreferenceListActivity list = follow(PreferenceListActivity.class);
        assertTrue(shown(list), shown(list).contains("私家优选"));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals(3, rows.getAdapter().getItemCount());
        click(rows.getChildAt(2));
        assertEquals(server.store.base + "h5/customer/preference?id=3", started(BrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void aCityNotOpenShowsItsTipAndNoPreferences() {
        // Set before launchApp, these properties become the located city: txt_city shows 北京市, the
        // not-open tip appears and the preference block is hidden.
        System.setProperty("baidu.location.city", "北京市");
        System.setProperty("baidu.location.cityCode", "131");
        System.setProperty("baidu.location.address", "北京市东城区长安街");
        MainActivity main = launchApp();
        assertEquals("北京市", ((android.widget.TextView) main.findViewById(R.id.txt_city)).getText().toString());
        assertTrue(shown(main), shown(main).contains("当前城市北京市暂未开通服务"));
        assertEquals(View.GONE, main.findViewById(R.id.rlyt_preference).getVisibility());
        // imgv_hide removes the tip text from the screen.
        click(main, R.id.imgv_hide);
        assertFalse(shown(main).contains("当前城市北京市暂未开通服务"));
    }

    @Test
    public void nearbyShopsFollowTheTabsAndOpenTheirShop() {
        MainActivity main = launchApp();
        assertTrue(shown(main), shown(main).contains("天河区天河路"));
        RecyclerView shops = main.findViewById(R.id.recyclerview_shop);
        // The first shop tab lists two shops, and the opened shop's store record has industryId 1.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData().size());
        click(shops.getChildAt(0));
        MerchantInfo shop = (MerchantInfo) started(ShopHomeActivity.class).getSerializableExtra(MerchantInfo.KEY);
        assertEquals(1, server.store.find("merchants", "id", shop.getId()).get("industryId").getAsInt());

        // The 建材 tab leaves one shop, and that shop opens NonCustomShopHomeActivity with id 3
        // rather than ShopHomeActivity.
        clickText(main, "建材");
        assertEquals(1, ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData().size());
        assertTrue(texts(shops).contains("美家建材城"));
        click(shops.getChildAt(0));
        assertEquals(3, started(NonCustomShopHomeActivity.class).getIntExtra("id", 0));

        // Both the more title and the location address lead to the nearby list.
        click(main, R.id.txt_more_title);
        started(ListNearbyShopActivity.class);
        click(main, R.id.txt_location_address);
        started(ListNearbyShopActivity.class);
    }

    @Test
    public void recommendedGoodsFollowTheTabsAndOpenTheProduct() {
        MainActivity main = launchApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llyt_recommend).getVisibility());
        RecyclerView goods = main.findViewById(R.id.recyclerview_products);
        // The grid holds the four recommended goods; the third child's span size of 2 is read from
        // its GridLayoutManager layout params.
        assertTrue(texts(goods).containsAll(Arrays.asList("简约推拉门衣柜", "北欧电视柜", "整体橱柜套餐", "北欧沙发背景墙")));
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager.LayoutParams) goods.getChildAt(2).getLayoutParams()).getSpanSize());
        // Tapping the second child opens product id 2 with the Goods extra under ProductBean.key.
        click(goods.getChildAt(1));
        Intent product = started(ProductInfoActivity.class);
        assertEquals(2, product.getIntExtra("id", 0));
        assertEquals("北欧电视柜", ((Goods) product.getSerializableExtra("ProductBean.key")).getGoodsName());

        clickText(main, "新品上架");
        // The 新品上架 tab replaces the list; texts returns every text in the grid in order, so names
        // and tags interleave in the expected list.
        assertEquals(Arrays.asList("新中式床头柜", "尚品", "新中式", "仿古地砖", "美家", "新中式"), texts(goods));
    }

    @Test
    public void aNewerBuildToUpdateShowsTheUpdateTipThatOpensTheUpdate() {
        // Build 711 and version 4.0.2 replace the first release record before launch, with
        // updateMode 2; both the tip and the update view then show v4.0.2.
        JsonObject release = server.store.find("softwareApps", "id", 1);
        release.addProperty("build", 711);
        release.addProperty("version", "4.0.2");
        release.addProperty("updateMode", 2);
        MainActivity main = launchApp();
        assertTrue(shown(main), shown(main).contains("发现新版本v4.0.2，请及时更新"));
        click(main, R.id.txt_update);
        assertTrue(shown(main), shown(main).contains("最新版本：v4.0.2"));
        click(main, R.id.imgv_close_tips);
        // imgv_close_tips hides the whole update tip block.
        assertEquals(View.GONE, main.findViewById(R.id.rlyt_update_tips).getVisibility());
    }

    @Test
    public void offlineTheBarLeadsToSettingsShopsComeFromTheCacheBackOnlineAllReloads() {
        MainActivity main = launchApp();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Dropping the active network and broadcasting the change shows the error bar, whose
        // button opens the wireless settings.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llyt_error).getVisibility());
        click(main, R.id.btn_error);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        RecyclerView shops = main.findViewById(R.id.recyclerview_shop);
        // Offline, 建材 shows only its empty text while 定制家具 still lists two shops from the earlier
        // online load.
        clickText(main, "建材");
        assertEquals(Arrays.asList("暂无推荐产品"), texts(shops));
        clickText(main, "定制家具");
        assertEquals(2, ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData().size());

        // Removing the finance product at index 1 before reconnecting gives the reload something
        // to change: after the broadcast the bank banner is gone, showing the screen fetched
        // again.
        server.store.table("financeProducts").remove(1);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.llyt_error).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.banner_bank).getVisibility());
    }
}
