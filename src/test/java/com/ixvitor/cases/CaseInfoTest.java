/*
 * Tests the case screen opened by id: a cover page followed by one page per image, links to the
 * designer and to booking, collecting and thumbing with their server rows, the offline retry, and
 * the alert for an unknown id. The logged-out test checks that these actions lead to the login
 * screen instead.
 */
package com.ixvitor.cases;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvitor.AppHost;
import com.ixvitor.bean.Designer;
import com.ixvitor.ui.cases.CaseInfoActivity;
import com.ixvitor.ui.designer.AppointmentScaleActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CaseInfoTest extends AppHost {

    /** The case screen as a feed card opens it. */
    private CaseInfoActivity openCase(int id) {
        return open(new Intent(app, CaseInfoActivity.class).putExtra("id", id));
    }

    /** The shown view pages of the case screen: cover first, then one per image. */
    private static View page(CaseInfoActivity screen, int index) {
        return ((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(index);
    }

    @Test
    public void caseShowsCoverThenItsImagePages() {
        // Logging in matters because the booking link on an image page leads to the login screen
        // when logged out.
        login("13800000000", "123456");
        CaseInfoActivity screen = openCase(1);
        assertEquals(Arrays.asList("天河三房北欧风", "尚品", "2024-05-03", "李设计", "天河三房北欧风", "120平米三房改造",
                "尚品定制家居", "下一页"), texts(page(screen, 0)));
        clickText(screen, "下一页");
        // The next-page button turns the pager to item 1, the first image page.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        click(page(screen, 0).findViewById(R.id.imgv_user));
        assertEquals(1, started(DesignerActivity.class).getIntExtra("id", 0));
        List<String> image = texts(page(screen, 1));
        // The image page shows a counter, position 1 of 2, among its first eight texts.
        assertEquals(image.toString(), Arrays.asList("尚品定制家居·案例", "收藏", "分享", "1", "/", "2", "客厅全景", "李设计"),
                image.subList(0, 8));

        click(page(screen, 1).findViewById(R.id.imgv_user));
        assertEquals(1, started(DesignerActivity.class).getIntExtra("id", 0));
        click(page(screen, 1).findViewById(R.id.llyt_deis));
        // The booking link hands the case's designer to the booking screen as a serialized
        // Designer, with id, nickname and shop name filled.
        Designer designer = (Designer) started(AppointmentScaleActivity.class).getSerializableExtra(Designer.KEY);
        assertEquals(1, designer.getId());
        assertEquals("李设计", designer.getNickname());
        assertEquals("尚品定制家居", designer.getMerchantName());
    }

    @Test
    public void collectingACaseAddsAndRemovesTheUsersCollection() {
        login("13800000000", "123456");
        CaseInfoActivity screen = openCase(1);
        click(screen, R.id.imgv_fav);
        assertEquals("收藏成功", toast());
        JsonObject row = server.store.find("collections", "kind", "case");
        // The row records the user as _userId 1 and the case as targetId 1; the second tap deletes
        // it.
        assertEquals(1, row.get("_userId").getAsInt());
        assertEquals(1, row.get("targetId").getAsInt());
        click(screen, R.id.imgv_fav);
        assertEquals("取消收藏", toast());
        assertNull(server.store.find("collections", "kind", "case"));
    }

    @Test
    public void thumbingACaseCountsItUpAndDown() {
        login("13800000000", "123456");
        CaseInfoActivity screen = openCase(1);
        TextView likes = screen.findViewById(R.id.txt_likes);
        click(likes);
        assertEquals("点赞成功", toast());
        // The count goes from 10 to 11 on screen and in the string field caseThumbTotal, then back
        // to 10 on the second tap.
        assertEquals("11", likes.getText().toString());
        assertEquals("11", server.store.find("cases", "id", 1).get("caseThumbTotal").getAsString());
        // The thumb row keyed "1/1" holds thumbStatus 1 while the thumb is on.
        assertEquals(1, server.store.find("thumbs", "_key", "1/1").get("thumbStatus").getAsInt());
        click(likes);
        assertEquals("取消点赞", toast());
        assertEquals("10", likes.getText().toString());
        assertEquals("10", server.store.find("cases", "id", 1).get("caseThumbTotal").getAsString());
    }

    @Test
    public void loggedOutCollectAndThumbLeadToLogin() {
        CaseInfoActivity screen = openCase(1);
        click(screen, R.id.imgv_fav);
        // Only the collect icon's toast is checked; for thumb and booking, only the login screen
        // is checked.
        assertEquals("请先登录", toast());
        started(LoginPhoneActivity.class);
        click(screen, R.id.txt_likes);
        started(LoginPhoneActivity.class);
        click(screen, R.id.llyt_deis);
        started(LoginPhoneActivity.class);
        assertTrue(server.store.table("collections").isEmpty());
    }

    @Test
    public void offlineTheCaseWaitsForARetryOnceOnline() {
        Network.set(app, false);
        CaseInfoActivity screen = openCase(2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.network_view).getVisibility());
        Network.set(app, true);
        // Offline, the network view replaces the content. Tapping the empty text retries, and once
        // online the view hides and the cover of case 2 is filled.
        click(screen, R.id.txt_empty);
        assertEquals(View.GONE, screen.findViewById(R.id.network_view).getVisibility());
        assertEquals("简约小户型收纳", texts(page(screen, 0)).get(0));
    }

    @Test
    public void anUnknownCaseIsAnAlertThatClosesTheScreen() {
        // Id 99 has no case on the server, and the alert's confirm button finishes the screen.
        CaseInfoActivity screen = openCase(99);
        assertTrue(shown(screen), shown(screen).contains("服务异常，请稍后再试"));
        clickText(screen, "确定");
        assertTrue(screen.isFinishing());
    }
}
