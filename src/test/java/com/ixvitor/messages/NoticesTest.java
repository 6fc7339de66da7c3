/*
 * Robolectric tests of the messages tab and its two notice lists, run against the test server
 * whose store holds the messageOrder and messageSys rows. Each test reaches a screen from
 * MainActivity with launchApp or messagesTab, opens a list with clickText and follow, and compares
 * the text that shown returns for it. Tests also check the tab badge, which activity was started
 * and with which extras, and the readStatus the app wrote back to the store.
 */
package com.ixvitor.messages;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvitor.bean.Order;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.notice.MessageOrderActivity;
import com.ixvitor.ui.notice.MessageSysActivity;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.rongcloud.utils.RongIMConst;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.ixvitor.widget.html.AndroidtoJs;

import org.junit.Test;

import io.rong.imkit.StandInConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticesTest extends AreaHost {

    /**
     * Returns the badge text only while the badge is VISIBLE and an empty string otherwise, so a
     * hidden badge compares equal to "" as in the logged-out test.
     */
    private static String unreadOnTab(MainActivity main) {
        TextView badge = main.findViewById(R.id.txt_unread);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void messagesTabShowsChatsLastNoticesAndUnreadCounts() {
        login("13800000000", "123456");
        MainActivity main = launchApp();
        new AndroidtoJs(main).invoke("5");
        click(main, R.id.tab_message);
        String shown = shown(main);
        // Expected order of the list: chats first, then each notice kind with its latest date and
        // text and an unread count.
        assertTrue(shown, shown.contains("沟通 | 通知 | 在线客服 (" + RongIMConst.RCIM_CUSTOMER_ID + ") | 2 | 订单通知 | 2024-05-05 17:00:00 | 您在尚品定制家居的订单ORD202403150003已安装完毕，请确认完成"
                + " | 2 | 系统通知 | 2024-05-06 09:00:00 | 您的咨询已有客服回复"));
        // The badge total of 4 matches the two unread counts of 2 shown in the list above.
        assertEquals("4", unreadOnTab(main));
    }

    @Test
    public void loggedOutUserIsSentToLoginAndNothingLoads() {
        MainActivity main = launchApp();
        click(main, R.id.tab_message);
        // Opening the tab while logged out starts the phone login screen with fromType 2. The tab
        // keeps only its static labels and shows no badge.
        assertEquals(2, started(LoginPhoneActivity.class).getIntExtra("fromType", 0));
        String shown = shown(main);
        assertTrue(shown, shown.contains("通知 | 订单通知 | 系统通知 | 首页"));
        assertEquals("", unreadOnTab(main));
    }

    @Test
    public void unreadCountsAbove99AreShortened() {
        // Adds 100 unread order notices for user 1 on top of the seeded rows, so the count is over
        // 99. The row then shows "N" and the tab badge shows "99+".
        for (int i = 0; i < 100; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("messageTitle", "订单通知" + i);
            row.addProperty("readStatus", 0);
            row.addProperty("_userId", 1);
            server.store.insert("messageOrder", row);
        }
        // The rows must already be in the store when the tab loads, so they are inserted before
        // messagesTab.
        MainActivity main = messagesTab();
        assertTrue(shown(main), shown(main).contains("通知 | N | 订单通知"));
        assertEquals("99+", unreadOnTab(main));
    }

    @Test
    public void orderNoticeOpensItsOrderAndIsMarkedRead() {
        MainActivity main = messagesTab();
        clickText(main, "订单通知");
        MessageOrderActivity screen = follow(MessageOrderActivity.class);
        String shown = shown(screen);
        assertTrue(shown, shown.startsWith("订单通知 | 订单安装完毕 | 2024-05-05 17:00:00"));
        assertTrue(shown, shown.contains("订单开始生产 | 2024-04-20 09:00:00 | 您在木之家全屋定制的订单ORD202404100002已开始生产 | 查看订单"));
        // red_radio is the unread dot of a row. It must be visible before the click for the later
        // INVISIBLE check to prove anything.
        View item = row(screen, "订单开始生产");
        assertEquals(View.VISIBLE, item.findViewById(R.id.red_radio).getVisibility());
        click(item);
        Intent order = started(OrderInfoActivity.class);
        assertEquals(2, ((Order) order.getSerializableExtra(Order.KEY)).getId());
        // The click both opens the order and writes readStatus 1 to notice 2 on the server. The
        // dot turns INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(1, server.store.find("messageOrder", "id", 2).get("readStatus").getAsInt());
        assertEquals(View.INVISIBLE, item.findViewById(R.id.red_radio).getVisibility());
    }

    @Test
    public void orderNoticeDeletedOnConfirmAndRefusedReadToasts() {
        MainActivity main = messagesTab();
        clickText(main, "订单通知");
        MessageOrderActivity screen = follow(MessageOrderActivity.class);
        // A long press asks for confirmation, and settle lets the dialog show before its text is
        // read. Confirming removes the row on screen and notice 1 from the store.
        row(screen, "订单已签约").performLongClick();
        settle();
        assertTrue(shown(screen), shown(screen).contains("确定要删除这条数据吗？"));
        clickText(screen, "确定");
        assertFalse(shown(screen), shown(screen).contains("订单已签约"));
        assertNull(server.store.find("messageOrder", "id", 1));

        // Notice 3 is removed from the store behind the open screen. Tapping its row then gets
        // "消息不存在", and the dot stays because the read mark did not succeed.
        server.store.table("messageOrder").remove(server.store.find("messageOrder", "id", 3));
        click(row(screen, "订单安装完毕"));
        assertEquals("消息不存在", toast());
        assertEquals(View.VISIBLE, row(screen, "订单安装完毕").findViewById(R.id.red_radio).getVisibility());
    }

    @Test
    public void systemNoticeOpensDesignerAndIsMarkedRead() {
        MainActivity main = messagesTab();
        clickText(main, "系统通知");
        MessageSysActivity screen = follow(MessageSysActivity.class);
        String shown = shown(screen);
        assertTrue(shown, shown.contains("设计师发布新案例 | 2024-05-04 15:00:00 | 李设计发布了新的设计案例 | 进入设计师主页"));
        click(row(screen, "设计师发布新案例"));
        // The designer notice passes designer id 1, and system notice 3 is marked read in the
        // store.
        assertEquals(1, started(DesignerActivity.class).getIntExtra("id", 0));
        assertEquals(1, server.store.find("messageSys", "id", 3).get("readStatus").getAsInt());
    }

    @Test
    public void systemNoticeActionsFollowTheirKind() {
        MainActivity main = messagesTab();
        clickText(main, "系统通知");
        MessageSysActivity screen = follow(MessageSysActivity.class);
        String shown = shown(screen);
        assertTrue(shown, shown.contains("客服回复 | 2024-05-06 09:00:00 | 您的咨询已有客服回复 | 在线客服"));
        assertTrue(shown, shown.contains("商家上新 | 2024-04-25 11:00:00 | 尚品定制家居发布了新产品 | 快去看看吧"));
        click(row(screen, "商家上新"));
        assertEquals(1, started(ShopHomeActivity.class).getIntExtra("id", 0));
        click(row(screen, "客服回复"));
        assertEquals("CUSTOMER_SERVICE", started(StandInConversationActivity.class).getStringExtra("type"));

        // Scrolling to position 3 brings the last notice and the list's "加载中…" footer into view.
        // The welcome notice has no action, so tapping it starts nothing.
        screen.getRecyclerView().scrollToPosition(3);
        settle();
        assertTrue(shown(screen), shown(screen).endsWith("欢迎加入 | 2024-02-01 10:00:00 | 欢迎使用，定制家居一站搞定 | 加载中…"));
        click(row(screen, "欢迎加入"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noNoticesShowsEmptyList() {
        // With messageSys empty, the order notice row still shows its latest date and the system
        // list shows its empty text.
        server.store.table("messageSys").clear();
        MainActivity main = messagesTab();
        assertTrue(shown(main), shown(main).contains("订单通知 | 2024-05-05 17:00:00"));
        clickText(main, "系统通知");
        MessageSysActivity screen = follow(MessageSysActivity.class);
        assertTrue(shown(screen), shown(screen).contains("暂无消息"));
    }
}
