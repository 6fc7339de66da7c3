/*
 * Checks the designer page opened with a designer id and merchant id 1: its profile header and own
 * cases, following with the follower count kept in step with the server, the login redirect when
 * logged out, and the alert for an unknown designer.
 */
package com.ixvitor.cases;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvitor.AppHost;
import com.ixvitor.ui.cases.CaseInfoActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DesignerTest extends AppHost {

    /** The designer page as a feed card's avatar opens it. */
    private DesignerActivity openDesigner(int id) {
        return open(new Intent(app, DesignerActivity.class).putExtra("id", id).putExtra("merchantId", 1));
    }

    @Test
    public void designerPageShowsProfileAndCases() {
        DesignerActivity screen = openDesigner(1);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Texts are gathered at the top and again after scrolling to the last row, since rows out
        // of view are not bound. The first 13 come from the profile header in fixed order.
        List<String> shown = new ArrayList<>(texts(list));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        shown.addAll(texts(list));
        assertEquals(Arrays.asList("李设计", "现代简约&北欧", "关注", "8年", "从业经验", "36", "成交订单", "12", "关注人数",
                "评分", "5分", "让空间更简单", "设计作品"), shown.subList(0, 13));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("天河三房北欧风", "简约小户型收纳")));
        // A case that appears in the feed's next tab must not be listed on this page.
        assertTrue(shown.toString(), !shown.contains("新中式茶室书房"));

        // The last bound child is the last case card, which opens case 2.
        click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.imgv_logo));
        assertEquals(2, started(CaseInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void followingADesignerMovesTheFollowerCount() {
        login("13800000000", "123456");
        DesignerActivity screen = openDesigner(1);
        TextView follow = screen.findViewById(R.id.txt_follow);
        TextView count = screen.findViewById(R.id.txt_followCount);
        click(follow);
        assertEquals("已关注", follow.getText().toString());
        // The follower count starts at 12 and moves to 13 on screen and in the designers table. It
        // drops back to 12 when the second tap unfollows.
        assertEquals("13", count.getText().toString());
        JsonObject row = server.store.find("follows", "kind", "designer");
        assertEquals(1, row.get("targetId").getAsInt());
        assertEquals(13, server.store.find("designers", "id", 1).get("followCount").getAsInt());
        click(follow);
        assertEquals("关注", follow.getText().toString());
        assertEquals("12", count.getText().toString());
        assertNull(server.store.find("follows", "kind", "designer"));
    }

    @Test
    public void loggedOutFollowAndBookingLeadToLogin() {
        DesignerActivity screen = openDesigner(1);
        click(screen, R.id.txt_follow);
        started(LoginPhoneActivity.class);
        click(screen, R.id.txt_scale);
        started(LoginPhoneActivity.class);
        assertTrue(server.store.table("follows").isEmpty());
    }

    @Test
    public void anUnknownDesignerIsAnAlertThatClosesThePage() {
        DesignerActivity screen = openDesigner(99);
        // Unlike the case screen, the designer page's alert is checked only after the clock is
        // advanced 500 ms.
        later(500);
        assertTrue(shown(screen), shown(screen).contains("记录不存在"));
        clickText(screen, "确定");
        assertTrue(screen.isFinishing());
    }
}
