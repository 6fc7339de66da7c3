/*
 * Robolectric tests of chat entry points and push taps: a designer's chat button, AndroidtoJs
 * invoke codes, the conversation list and Umeng notification clicks. Conversation screens open as
 * StandInConversationActivity; conversation() follows it and returns its shown text, which names
 * the conversation type, target id and nickname. Push taps go through WelcomeActivity, so a test
 * that needs the push target rather than the ad splash first removes the launcher ad of originId
 * 44.
 */
package com.ixvitor.messages;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import com.ixvitor.bean.IMUser;
import com.ixvitor.bean.Order;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.WelcomeActivity;
import com.ixvitor.ui.advertisement.AdSplashActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.rongcloud.activity.SubConversationListActivtiy;
import com.ixvitor.ui.rongcloud.utils.RongIMConst;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.html.AndroidtoJs;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import io.rong.imkit.StandInConversationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AreaHost {

    /** The app started by a logged-in user (a login after the start would reach the finished splash too). */
    private MainActivity loggedIn() {
        login("13800000000", "123456");
        return launchApp();
    }

    /** Opens the conversation screen the IM kit started and returns what it shows. */
    private String conversation() {
        return shown(follow(StandInConversationActivity.class));
    }

    @Test
    public void designerChatOpensPrivateConversation() {
        MainActivity main = loggedIn();
        SkipHelpUtils.go2Designer(main, 1);
        DesignerActivity designer = follow(DesignerActivity.class);
        click(designer, R.id.txt_chat);
        // The designer's chat opens a private conversation with IM user 101 and caches the
        // nickname in the local IMUser table.
        assertEquals("Conversation PRIVATE with 101 (李设计) 李设计", conversation().replace('\n', ' '));
        IMUser cached = DataSupport.where("userid=?", "101").findFirst(IMUser.class);
        assertEquals("李设计", cached.getNickname());
    }

    @Test
    public void unknownChatPartnerIsLookedUpOnTheServer() {
        AndroidtoJs page = new AndroidtoJs(loggedIn());
        // Code 5-104 opens a chat with 104; the first header line has no nickname, and once the
        // lookup has stored 张顾问 the second open shows it.
        page.invoke("5-104");
        assertEquals("Conversation PRIVATE with 104", conversation().split("\n")[0]);
        assertEquals("张顾问", DataSupport.where("userid=?", "104").findFirst(IMUser.class).getNickname());
        page.invoke("5-104");
        assertTrue(conversation().startsWith("Conversation PRIVATE with 104 (张顾问)"));
    }

    /** Taps the conversation-list row that shows this text. */
    private void tapRow(Activity screen, String text) {
        View row = withText(screen.getWindow().getDecorView(), text);
        // The row's parent is taken as the ListView; performItemClick at the row's position runs
        // the list's item listener as a tap would.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        settle();
    }

    @Test
    public void customerServiceChatFromPageAndItsSubList() {
        MainActivity main = loggedIn();
        // Code 5 with no id opens customer service with RCIM_CUSTOMER_ID.
        new AndroidtoJs(main).invoke("5");
        String service = "Conversation CUSTOMER_SERVICE with " + RongIMConst.RCIM_CUSTOMER_ID + " (在线客服) 在线客服";
        assertEquals(service, conversation().replace('\n', ' '));

        click(main, R.id.tab_message);
        String row = "在线客服 (" + RongIMConst.RCIM_CUSTOMER_ID + ")";
        tapRow(main, row);
        // The list starts an implicit intent; resolving it through the package manager confirms
        // SubConversationListActivtiy handles it, and the intent is then opened with that class
        // set.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SubConversationListActivtiy.class.getName(), target.activityInfo.name);
        Activity subList = open(intent.setClassName(app, target.activityInfo.name));
        assertEquals("客服列表 | " + row, shown(subList));
        tapRow(subList, row);
        assertEquals(service, conversation().replace('\n', ' '));
    }

    @Test
    public void chatsNeedLogin() {
        MainActivity main = launchApp();
        AndroidtoJs page = new AndroidtoJs(main);
        // Without login both codes start the login screen instead of a conversation.
        page.invoke("5-104");
        started(LoginPhoneActivity.class);
        page.invoke("5");
        started(LoginPhoneActivity.class);
    }

    private Activity tapPush(String... extras) {
        // Extras go into the UMessage in key and value pairs; the click launches WelcomeActivity,
        // and the 3000 ms wait covers its delay before it routes.
        UMessage message = new UMessage();
        for (int i = 0; i < extras.length; i += 2) {
            message.extra.put(extras[i], extras[i + 1]);
        }
        PushAgent.getInstance(app).clickNotification(message);
        Activity screen = follow(WelcomeActivity.class);
        later(3000);
        return screen;
    }

    @Test
    public void pushNotificationOpensItsOrder() {
        loggedIn();
        // The launcher ad is removed so the splash routes straight to the order.
        server.store.table("ads").removeIf(ad -> ad.get("originId").getAsInt() == 44);
        tapPush("messageType", "2", "bizDataId", "3", "bizType", "6");
        Intent order = started(OrderInfoActivity.class);
        assertEquals(3, ((Order) order.getSerializableExtra(Order.KEY)).getId());
    }

    @Test
    public void pushRoutesByKindAndYieldsToLauncherAd() {
        loggedIn();
        // With the launcher ad present the push gives way to the ad splash; once it is removed the
        // same push opens designer 1, and bizType 16 opens a customer service conversation.
        tapPush("messageType", "1", "bizDataId", "1", "bizType", "4");
        started(AdSplashActivity.class);
        server.store.table("ads").removeIf(ad -> ad.get("originId").getAsInt() == 44);
        tapPush("messageType", "1", "bizDataId", "1", "bizType", "4");
        assertEquals(1, started(DesignerActivity.class).getIntExtra("id", 0));
        tapPush("messageType", "1", "bizType", "16");
        assertEquals("CUSTOMER_SERVICE", started(StandInConversationActivity.class).getStringExtra("type"));
    }
}
