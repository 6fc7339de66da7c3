/*
 * Exercises the case feed on the discovery tab: its first tab of cases, a card's links to the case
 * and its designer, the follow and thumb icons, moving on to the next tab at the end, and the
 * offline cache. Follow state is read from the server's follows table.
 */
package com.ixvitor.cases;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitor.AppHost;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.cases.CaseInfoActivity;
import com.ixvitor.ui.cases.InspectCaseFragment;
import com.ixvitor.ui.designer.DesignerActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CaseFeedTest extends AppHost {

    /** The main screen's 发现 tab, turned to its 看案例 page; returns that page's fragment. */
    private InspectCaseFragment openFeed(MainActivity main) {
        click(main, R.id.tab_discovery);
        clickText(main, "看案例");
        Fragment tabs = main.getSupportFragmentManager().getFragments().get(0);
        // The feed sits two fragment levels below the main fragment, so each tab's child pages are
        // searched and the first InspectCaseFragment is returned.
        for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof InspectCaseFragment) {
                    return (InspectCaseFragment) page;
                }
            }
        }
        // Throwing fails the test here instead of handing callers no fragment.
        throw new AssertionError("no case feed");
    }

    private static RecyclerView cards(InspectCaseFragment feed) {
        return (RecyclerView) ((ViewGroup) feed.getView().findViewById(R.id.rlyt_recyclerview)).getChildAt(0);
    }

    @Test
    public void feedShowsTheFirstTabsCasesAndOpensCaseAndDesigner() {
        MainActivity main = launchApp();
        InspectCaseFragment feed = openFeed(main);
        List<String> shown = texts(feed.getView());
        // Texts begin with the page title, then the first tab label, then the first card's title.
        // The sub-list given as the message shows that card's texts if the check fails.
        assertEquals(shown.toString(), "精选案例", shown.get(0));
        assertEquals("小户型", shown.get(1));
        assertEquals(shown.subList(2, 7).toString(), "天河三房北欧风", shown.get(2));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("客厅", "李设计", "5分", "10")));

        click(cards(feed).getChildAt(0).findViewById(R.id.imgv_logo));
        assertEquals(1, started(CaseInfoActivity.class).getIntExtra("id", 0));
        click(cards(feed).getChildAt(0).findViewById(R.id.imgv_user_logo));
        Intent designer = started(DesignerActivity.class);
        assertEquals(1, designer.getIntExtra("id", 0));
        assertEquals(1, designer.getIntExtra("merchantId", 0));
    }

    @Test
    public void aCardsFollowAndThumbIconsWorkForTheLoggedInUser() {
        login("13800000000", "123456");
        InspectCaseFragment feed = openFeed(launchApp());
        View card = cards(feed).getChildAt(0);
        click(card.findViewById(R.id.imgv_favorite));
        assertEquals("已关注", toast());
        assertEquals(1, server.store.find("follows", "kind", "designer").get("targetId").getAsInt());
        TextView likes = card.findViewById(R.id.txt_likes);
        click(likes);
        assertEquals("点赞成功", toast());
        // The label shows the new count straight after the tap, 11 for the first card.
        assertEquals("11", likes.getText().toString());
        click(card.findViewById(R.id.imgv_favorite));
        assertEquals("取消关注", toast());
        // The second tap on the same icon unfollows, leaving the follows table with no rows.
        assertTrue(server.store.table("follows").isEmpty());
    }

    @Test
    public void atTheEndOfATabTheFeedMovesOnToTheNextTab() {
        MainActivity main = launchApp();
        InspectCaseFragment feed = openFeed(main);
        RecyclerView cards = cards(feed);
        // Scrolling to the last card and advancing the clock by 2000 ms makes the feed load the
        // next tab, whose case then appears among the texts.
        cards.smoothScrollToPosition(cards.getAdapter().getItemCount() - 1);
        later(2000);
        List<String> shown = texts(feed.getView());
        assertTrue(shown.toString(), shown.contains("新中式茶室书房"));
    }

    @Test
    public void offlineTheFeedShowsWhatItCachedAndARefusalIsToasted() {
        openFeed(launchApp());
        Network.set(app, false);
        // The first open, while online, fills the app's cache. Clearing the server's table after
        // going offline means the reopened feed can only show cached cases.
        server.store.table("bbsReferralDimensions").clear();
        InspectCaseFragment cached = openFeed(open(MainActivity.class));
        assertTrue(texts(cached.getView()).containsAll(Arrays.asList("精选案例", "天河三房北欧风")));

        Network.set(app, true);
        // Back online, the same path is refused, so a fresh main screen's feed reports it as a
        // toast.
        server.on("bbsReferralDimension/listPageBbsReferralDimension", c -> {
            throw new StandInServer.Refusal(500, "案例加载失败");
        });
        openFeed(open(MainActivity.class));
        assertEquals("案例加载失败", toast());
    }
}
