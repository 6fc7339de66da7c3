/*
 * Covers the Me tab of MainActivity and the pages reached from it: follows, favourites, feedback,
 * the More page, and the web pages for coupons and merchant join. Tests seed rows into
 * server.store through relate, log in through AccountHost, then read each screen as text via
 * shown, which joins visible texts with " | ". Navigation is checked through the Intent each tap
 * starts, often including the id extra handed to the target screen. User 1 (13800000000) is the
 * account with data; users 2 and 3 are used for the empty lists.
 */
package com.ixvitor.account;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.browser.ArticleBrowserActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.cases.CaseInfoActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.me.ConcernActivity;
import com.ixvitor.ui.me.FeedbackActivity;
import com.ixvitor.ui.me.HistoryActivity;
import com.ixvitor.ui.me.MoreActivity;
import com.ixvitor.ui.me.PersonalDetailsActivity;
import com.ixvitor.ui.order.OrdersActivity;
import com.ixvitor.ui.product.ProductInfoActivity;
import com.ixvitor.ui.redpaper.RedPaperActivity;
import com.ixvitor.ui.shop.ListNearbyShopActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.ixvitor.ui.wallet.WalletActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MeTest extends AccountHost {

    private MainActivity meTab() {
        MainActivity main = launchApp();
        clickText(main, "我的");
        return main;
    }

    /**
     * Adds one relation row to a store table. The table picks follows or collections, kind picks
     * the tab it appears under (designer, merchant, case, goods, article), and targetId picks the
     * item. Each test calls it before logging in and opening the page.
     */
    private void relate(String table, String kind, int userId, int targetId) {
        JsonObject row = new JsonObject();
        row.addProperty("_userId", userId);
        row.addProperty("kind", kind);
        row.addProperty("targetId", targetId);
        server.store.insert(table, row);
    }

    @Test
    public void meTabShowsUserCountsAndEntries() {
        relate("follows", "designer", 1, 1);
        login("13800000000", "123456");
        MainActivity main = meTab();
        // The header reads follows, favourites, coupons, history. That is one follow from the
        // relate call above, no favourites, two coupons from the seeded data and no history.
        assertTrue(shown(main), shown(main).startsWith("设置 | 小明 | 1 | 关注 | 0 | 收藏 | 2 | 优惠券 | 0 | 足迹 |"));
        click(main, R.id.my_order);
        started(OrdersActivity.class);
        click(main, R.id.my_wallet);
        started(WalletActivity.class);
        click(main, R.id.my_bag);
        started(RedPaperActivity.class);
        click(main, R.id.ll_head);
        started(PersonalDetailsActivity.class);
        click(main, R.id.my_history);
        started(HistoryActivity.class);
        click(main, R.id.img_set);
        started(MoreActivity.class);
    }

    @Test
    public void meTabSendsLoggedOutUserToLogin() {
        MainActivity main = meTab();
        // Logged out, the name slot shows the login/register link and every counter is 0.
        assertTrue(shown(main), shown(main).startsWith("设置 | 登录 / 注册 | 0 | 关注 | 0 | 收藏 | 0 | 优惠券 | 0 | 足迹 |"));
        // Each of these entries needs an account, so while logged out every one opens
        // LoginPhoneActivity instead of its own page. History and settings, below, still open
        // directly.
        for (int entry : new int[]{R.id.my_order, R.id.my_wallet, R.id.my_bag, R.id.txt_guanzhu, R.id.my_fav,
                R.id.ll_head, R.id.my_preferential, R.id.txt_login}) {
            click(main, entry);
            started(LoginPhoneActivity.class);
        }
        click(main, R.id.my_history);
        started(HistoryActivity.class);
        click(main, R.id.img_set);
        started(MoreActivity.class);
    }

    @Test
    public void myFollows() {
        relate("follows", "designer", 1, 1);
        relate("follows", "merchant", 1, 2);
        login("13800000000", "123456");
        MainActivity main = meTab();
        click(main, R.id.txt_guanzhu);
        ConcernActivity follows = follow(ConcernActivity.class);
        // The designer tab is shown first, and tapping an entry opens its screen with the row's
        // targetId as the id extra.
        assertTrue(shown(follows), shown(follows).startsWith("设计师 | 店铺 | 李设计 |"));
        clickText(follows, "李设计");
        assertEquals(1, started(DesignerActivity.class).getIntExtra("id", 0));
        // The shop tab must be selected by its label before its entries can be clicked.
        clickText(follows, "店铺");
        clickText(follows, "木之家全屋定制");
        assertEquals(2, started(ShopHomeActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void noFollowsOfferNearbyShops() {
        // User 2 has no follows, so both tabs show their empty text and the browse link leads to
        // nearby shops.
        login("13900000000", "654321");
        MainActivity main = meTab();
        click(main, R.id.txt_guanzhu);
        ConcernActivity follows = follow(ConcernActivity.class);
        assertTrue(shown(follows), shown(follows).contains("还没有关注的设计师"));
        assertTrue(shown(follows), shown(follows).contains("还没有关注的店铺"));
        clickText(follows, "去逛逛");
        started(ListNearbyShopActivity.class);
    }

    @Test
    public void myFavorites() {
        relate("collections", "case", 1, 1);
        relate("collections", "goods", 1, 1);
        relate("collections", "article", 1, 2);
        login("13800000000", "123456");
        MainActivity main = meTab();
        click(main, R.id.my_fav);
        ConcernActivity favorites = follow(ConcernActivity.class);
        // Tabs are case, product and article. Case id 1 and goods id 1 open their detail screens
        // with that id.
        assertTrue(shown(favorites), shown(favorites).startsWith("案例 | 产品 | 文章 | 天河三房北欧风 |"));
        clickText(favorites, "天河三房北欧风");
        assertEquals(1, started(CaseInfoActivity.class).getIntExtra("id", 0));
        clickText(favorites, "简约推拉门衣柜");
        assertEquals(1, started(ProductInfoActivity.class).getIntExtra("id", 0));
        ((ViewPager) favorites.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The pager was moved straight to index 2, the article page, and settle() runs before the
        // article title is looked up.
        settle();
        clickText(favorites, "橱柜台面选购指南");
        started(ArticleBrowserActivity.class);
    }

    @Test
    public void emptyFavoritesLeadToDiscovery() {
        // User 3 logs in by SMS and has no favourites. The discovery link closes the page and
        // leaves MainActivity on its discovery tab, whose label is then drawn in app_red.
        smsLogin("13700000000");
        MainActivity main = meTab();
        click(main, R.id.my_fav);
        ConcernActivity favorites = follow(ConcernActivity.class);
        assertTrue(shown(favorites), shown(favorites).contains("还没有收藏的案例"));
        clickText(favorites, "去发现");
        assertTrue(favorites.isFinishing());
        assertEquals(main.getResources().getColor(R.color.app_red),
                ((TextView) main.findViewById(R.id.tab_discovery)).getCurrentTextColor());
    }

    @Test
    public void sendFeedbackFromMorePage() {
        login("13800000000", "123456");
        MainActivity main = meTab();
        click(main, R.id.img_set);
        MoreActivity more = follow(MoreActivity.class);
        click(more, R.id.txt_feedback);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        assertEquals("意见反馈", feedback.getTitle());
        // Submitting with no content is refused before anything is sent.
        clickText(feedback, "提交");
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.ext_content, "希望增加夜间模式");
        type(feedback, R.id.ext_phone, "13800000000");
        clickText(feedback, "提交");
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        // The saved suggestion carries the typed phone as contactWay and the sender's user id, 1
        // for 13800000000.
        JsonObject saved = server.store.find("userSuggestions", "content", "希望增加夜间模式");
        assertEquals("13800000000", saved.get("contactWay").getAsString());
        assertEquals(1, saved.get("_userId").getAsInt());
    }

    @Test
    public void feedbackCarriesUpToFourPhotos() throws IOException {
        // Opened without logging in. Four photos fill the row, and a fifth tap on the add tile is
        // refused with the four-image limit toast.
        FeedbackActivity feedback = open(new Intent(app, FeedbackActivity.class));
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            clickAddPhoto(feedback);
            urls.add(takePhoto(feedback));
        }
        clickAddPhoto(feedback);
        assertEquals("最多只能添加4张图片", toast());
        type(feedback, R.id.ext_content, "图片在这里");
        clickText(feedback, "提交");
        assertEquals("提交成功，感谢您的反馈", toast());
        JsonArray pictures = server.store.find("userSuggestions", "content", "图片在这里").getAsJsonArray("pictureList");
        // The URLs must reach the server in the order they were taken. List.toString gives [a, b],
        // and the stored JSON array is reshaped to the same form by stripping quotes and putting a
        // space after each comma.
        assertEquals(urls.toString(), pictures.toString().replace("\"", "").replace(",", ", "));
    }

    /**
     * Treats the last child of the first image row as the add-photo tile, so this helper depends
     * on that tile staying last.
     */
    private void clickAddPhoto(FeedbackActivity feedback) {
        ViewGroup row = feedback.findViewById(R.id.images_layout_0);
        click(row.getChildAt(row.getChildCount() - 1));
    }

    @Test
    public void morePageShowsVersionEntriesAndNewRelease() {
        MainActivity main = meTab();
        click(main, R.id.img_set);
        MoreActivity more = follow(MoreActivity.class);
        // Logged out, the More page lists every entry with the installed version (v4.0.1) and
        // hides the logout button.
        assertEquals("更多 | 意见反馈 | 版本信息(v4.0.1) | 检查更新 | 给我们评分 | 用户协议 | 隐私政策 | 关于我们 | 使用手册", shown(more));
        assertEquals(View.GONE, more.findViewById(R.id.btn_logout).getVisibility());
        click(more, R.id.txt_protocol);
        // The agreement and privacy entries both open BrowserActivity, told apart only by the url
        // path.
        assertTrue(started(BrowserActivity.class).getStringExtra("url").endsWith("/h5/user/agreement"));
        click(more, R.id.txt_private);
        assertTrue(started(BrowserActivity.class).getStringExtra("url").endsWith("/h5/common/privacy"));

        // A newer release is published by copying release row 1, raising build to 720 and version
        // to 4.1.0. deepCopy keeps the stored row itself unchanged. A freshly opened More page
        // then offers the update.
        JsonObject release = server.store.find("softwareApps", "id", 1).deepCopy();
        release.addProperty("build", 720);
        release.addProperty("version", "4.1.0");
        server.store.insert("softwareApps", release);
        MoreActivity again = open(new Intent(app, MoreActivity.class));
        assertTrue(shown(again), shown(again).contains("发现新版本(v4.1.0) | 立即更新"));
    }

    @Test
    public void couponsAndMerchantJoinPages() {
        login("13800000000", "123456");
        MainActivity main = meTab();
        click(main, R.id.my_preferential);
        Intent coupons = started(BrowserActivity.class);
        assertTrue(coupons.getStringExtra("url").endsWith("/h5/customer/coupon.android"));
        // openType tells the two browser pages apart: 0 for coupons, 1 for merchant join.
        assertEquals(0, coupons.getIntExtra("openType", -1));
        click(main, R.id.enter_me);
        Intent join = started(BrowserActivity.class);
        assertTrue(join.getStringExtra("url").endsWith("/h5/common/merchant.android"));
        assertEquals(1, join.getIntExtra("openType", -1));
    }
}
