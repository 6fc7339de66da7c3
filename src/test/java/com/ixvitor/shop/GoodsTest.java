/*
 * Checks the goods detail screen and the viewing history. Goods are reached by searching a keyword
 * and tapping a result. The detail screen is checked for its text, web page, banner, shop, call,
 * share, chat and collect actions. The history tests need goods screens fully destroyed first, so
 * the view helper runs a screen through its whole lifecycle before history is opened from the main
 * screen's me tab.
 */
package com.ixvitor.shop;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import alsj.com.EhomeCompany.R;

import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.comm.ImagesActivity;
import com.ixvitor.ui.me.HistoryActivity;
import com.ixvitor.ui.product.ProductInfoActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import io.rong.imkit.RongIM;
import io.rong.imkit.StandInConversationActivity;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsTest extends ShopHost {

    /**
     * Searching and tapping leave the started intent pending, and follow opens the product screen
     * from it.
     */
    private ProductInfoActivity openGoods(String keyword, String name) {
        clickText(search(keyword), name);
        return follow(ProductInfoActivity.class);
    }

    /** Views goods and leaves them, as the history keeps them. */
    private void view(String keyword, String name) {
        clickText(search(keyword), name);
        // Driving the controller through destroy is what records the view; both history tests rely
        // on it.
        start(ProductInfoActivity.class).pause().stop().destroy();
    }

    private HistoryActivity openHistory(MainActivity main) {
        click(main, R.id.tab_me);
        click(main, R.id.my_history);
        return follow(HistoryActivity.class);
    }

    @Test
    public void goodsDetailsShowTheGoodsAndItsShopAndLeadOn() {
        login("13800000000", "123456");
        ProductInfoActivity goods = openGoods("衣柜", "简约推拉门衣柜");
        assertTrue(shown(goods), shown(goods).contains("简约推拉门衣柜 | 3999 | 卧室 | 免费送货安装（同城范围内） | 平台担保 | 银行存管"
                + " | 尚品定制家居 | 5分 | 产品 3"));
        // The web part loads the product page for id 1 from the host server's address.
        assertEquals(server.baseUrl() + "h5/customer/inner.product?id=1",
                shadowOf((WebView) view(goods, R.id.webview)).getLastLoadedUrl());

        clickFirstBanner(goods);
        Intent images = started(ImagesActivity.class);
        // The banner hands both picture addresses of the goods, in order, to the image viewer.
        assertEquals(Arrays.asList(server.baseUrl() + "files/goods1.png", server.baseUrl() + "files/goods1b.png"),
                images.getSerializableExtra("images"));
        click(goods, R.id.rlyt_shopinfo);
        assertEquals(1, started(ShopHomeActivity.class).getIntExtra("id", 0));
        click(goods, R.id.imgv_paytips);
        assertEquals(server.baseUrl() + "h5/common/alsj.assure", started(BrowserActivity.class).getStringExtra("url"));

        click(goods, R.id.llyt_call_phone);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认拨打该电话？", shadowOf(call).getMessage().toString());
        // Only the positive button of the confirm dialog starts the call.
        click(call.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent dial = next();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());

        // The first child of the toolbar menu is the share button; shareTo(3) then picks item
        // index 3 on the share board.
        click(((ViewGroup) view(goods, R.id.toolbar_menu_layout)).getChildAt(0));
        shareTo(3);
        assertEquals("简约推拉门衣柜", ShareAction.getLastMedia().getTitle());
        assertTrue(ShareAction.getLastMedia().toUrl().endsWith("goods?id=1"));
        click(goods, R.id.txt_discuss);
        started(StandInConversationActivity.class);
        // The chat opens with the target id carried by this goods' data.
        assertEquals("104", RongIM.getInstance().getLastConversation().getTargetId());
    }

    @Test
    public void goodsOfAShopWithoutConsultantChatWithServiceAndOfflineGoodsRetry() {
        login("13800000000", "123456");
        ProductInfoActivity tiles = openGoods("地砖", "仿古地砖");
        // The tiles' shop has no consultant, so the chat falls back to a customer-service
        // conversation.
        click(tiles, R.id.txt_discuss);
        started(StandInConversationActivity.class);
        assertEquals(Conversation.ConversationType.CUSTOMER_SERVICE, RongIM.getInstance().getLastConversation().getConversationType());

        com.ixvitor.ui.search.SearchActivity search = search("衣柜");
        // The network is dropped before the tap, so the detail screen opens without its data and
        // shows a retry text.
        NetworkInfo network = offline();
        clickText(search, "简约推拉门衣柜");
        ProductInfoActivity goods = follow(ProductInfoActivity.class);
        assertFalse(shows(goods, "简约推拉门衣柜"));
        online(network);
        clickText(goods, "网络不给力，点击重试");
        assertTrue(shown(goods), shows(goods, "尚品定制家居"));
    }

    @Test
    public void collectAsksForLoginThenCollectsAndUncollects() {
        ProductInfoActivity goods = openGoods("衣柜", "简约推拉门衣柜");
        // Collecting while logged out sends the user to phone login instead of writing a row.
        click(goods, R.id.txt_likes);
        started(LoginPhoneActivity.class);

        login("13800000000", "123456");
        click(goods, R.id.txt_likes);
        assertEquals("收藏成功", toast());
        // Exactly one row must exist with kind goods, target 1 and user 1.
        assertEquals(1, server.store.where("collections", r -> "goods".equals(r.get("kind").getAsString())
                && r.get("targetId").getAsInt() == 1 && r.get("_userId").getAsInt() == 1).size());
        // A second tap toggles the same row off, leaving the table empty.
        click(goods, R.id.txt_likes);
        assertEquals("取消收藏", toast());
        assertTrue(server.store.table("collections").isEmpty());
    }

    @Test
    public void historyListsViewedGoodsByDateAndDeletesTheChosenOnes() {
        view("衣柜", "简约推拉门衣柜");
        MainActivity main = open(new Intent(app, MainActivity.class));
        HistoryActivity history = openHistory(main);
        // History groups items by viewing date in yyyy-MM-dd form, so the expected header is built
        // from the clock at run time.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals("浏览记录 | 编辑 | " + today + " | 简约推拉门衣柜", shown(history));
        clickText(history, "简约推拉门衣柜");
        assertEquals(1, started(ProductInfoActivity.class).getIntExtra("id", 0));

        clickText(history, "编辑");
        click(history, R.id.btn_delete);
        assertEquals("请选择要删除的数据", toast());
        // In edit mode a tap selects the row rather than opening the goods, so no screen is
        // started.
        clickText(history, "简约推拉门衣柜");
        assertNull(shadowOf(app).getNextStartedActivity());
        click(history, R.id.btn_delete);
        assertEquals("浏览记录 | 还没有浏览记录 | 去逛逛", shown(history));
    }

    @Test
    public void historyDeletesAllAndItsEmptyPageLeadsToDiscovery() {
        view("衣柜", "简约推拉门衣柜");
        view("尚品", "北欧电视柜");
        MainActivity main = open(new Intent(app, MainActivity.class));
        HistoryActivity history = openHistory(main);
        // The goods viewed most recently comes first.
        assertTrue(shown(history), shown(history).endsWith(" | 北欧电视柜 | 简约推拉门衣柜"));
        clickText(history, "编辑");
        click(history, R.id.txt_selectAll);
        click(history, R.id.btn_delete);
        assertEquals("浏览记录 | 还没有浏览记录 | 去逛逛", shown(history));
        // With nothing left, the edit button is hidden.
        assertFalse(shows(history, "编辑"));

        clickText(history, "去逛逛");
        assertTrue(history.isFinishing());
        // Settling lets the main screen handle the history's finish before its discovery tab is
        // read as selected red.
        settle();
        assertEquals(app.getResources().getColor(R.color.app_red),
                ((TextView) view(main, R.id.tab_discovery)).getCurrentTextColor());
    }
}
