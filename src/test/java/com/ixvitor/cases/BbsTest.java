/*
 * Covers the discussion board on the discovery tab: the home list of top articles and sections, a
 * section's own list, the article page with its collect and share icons, and collecting.
 * Collecting writes and deletes rows in the server's collections table, and a refused config call
 * keeps an article from opening.
 */
package com.ixvitor.cases;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvitor.AppHost;
import com.ixvitor.bean.BbsArticle;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.article.BBSCustomFragment;
import com.ixvitor.ui.article.BbsArticleListActivity;
import com.ixvitor.ui.browser.ArticleBrowserActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BbsTest extends AppHost {

    /** A section's article list as the BBS home's section header opens it. */
    private BbsArticleListActivity openSection(int id, String title) {
        return open(new Intent(app, BbsArticleListActivity.class).putExtra("id", id).putExtra("title", title));
    }

    /** The article screen, opened from the section list by a tap on the article's title. */
    private ArticleBrowserActivity openArticle(String title) {
        BbsArticleListActivity list = openSection(1, "定制入门");
        clickText(list, title);
        return follow(ArticleBrowserActivity.class);
    }

    /** The article screen's toolbar icon: 0 collect, 1 share. */
    private static View icon(ArticleBrowserActivity screen, int index) {
        ViewGroup menu = screen.findViewById(R.id.toolbar_menu_layout);
        // Collect and share are the last two children of the menu layout, so index 0 maps to
        // childCount - 2 and index 1 to childCount - 1. With five children they are children 3 and
        // 4.
        return menu.getChildAt(menu.getChildCount() - 2 + index);
    }

    @Test
    public void bbsHomeShowsTopArticlesAndSectionsWithTheirArticles() {
        MainActivity main = launchApp();
        click(main, R.id.tab_discovery);
        BBSCustomFragment bbs = null;
        // The discovery tab is found by its tag under the main fragment, and the board is
        // whichever child page is a BBSCustomFragment. If several match, the last one is kept.
        Fragment discovery = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("tab2");
        for (Fragment page : discovery.getChildFragmentManager().getFragments()) {
            if (page instanceof BBSCustomFragment) {
                bbs = (BBSCustomFragment) page;
            }
        }
        RecyclerView list = bbs.getView().findViewById(R.id.recyclerview);
        List<String> shown = new ArrayList<>(texts(list));
        // Only bound rows yield text, so each position is scrolled to and settled in turn and its
        // texts appended. Rows can be collected more than once, which is why the later check uses
        // containsAll.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            shown.addAll(texts(list));
        }
        assertEquals(Arrays.asList("衣柜板材怎么选", "2024.05.07", "E0与E1板材的区别"), shown.subList(0, 3));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("定制入门", "橱柜台面选购指南", "装修避坑", "装修验收清单")));

        // The list returns to the top so the entries tapped next are bound again.
        list.scrollToPosition(0);
        settle();
        clickText(main, "E0与E1板材的区别");
        assertEquals(server.baseUrl() + "h5/customer/inner.article?id=1", started(ArticleBrowserActivity.class).getStringExtra("url"));
        clickText(main, "定制流程");
        assertEquals(server.baseUrl() + "h5/customer/order.process", started(BrowserActivity.class).getStringExtra("url"));
        clickText(main, "定制入门");
        Intent section = started(BbsArticleListActivity.class);
        assertEquals(1, section.getIntExtra("id", 0));
        assertEquals("定制入门", section.getStringExtra("title"));
    }

    @Test
    public void aSectionListsItsOwnArticles() {
        BbsArticleListActivity list = openSection(2, "装修避坑");
        String shown = shown(list);
        // Section 2 begins with its own title and then its articles' texts; the first section's
        // article must not appear.
        assertTrue(shown, shown.startsWith("装修避坑 | 客厅电视柜尺寸 | 客厅 电视柜 | 装修验收清单 | 全屋"));
        assertFalse(shown, shown.contains("衣柜板材怎么选"));
    }

    @Test
    public void anArticleOpensItsPageWithCollectAndShare() {
        ArticleBrowserActivity screen = openArticle("橱柜台面选购指南");
        assertEquals(server.baseUrl() + "h5/customer/inner.article?id=2",
                shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        // The article bean in the intent carries the same id as the loaded page address, 2 in
        // both.
        assertEquals(2, ((BbsArticle) screen.getIntent().getSerializableExtra("BbsArticle.key")).getId());
        assertTrue(icon(screen, 0).hasOnClickListeners());
        assertTrue(icon(screen, 1).hasOnClickListeners());
    }

    @Test
    public void withoutItsConfigTheArticleAddressIsNotKnownAndTheRefusalIsToasted() {
        // Refusing sys/list makes a tap on an article toast the refusal and start no screen.
        server.on("sys/list", c -> {
            throw new StandInServer.Refusal(500, "配置读取失败");
        });
        BbsArticleListActivity list = openSection(1, "定制入门");
        clickText(list, "衣柜板材怎么选");
        assertEquals("配置读取失败", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void collectingAnArticleAddsAndRemovesTheUsersCollection() {
        login("13800000000", "123456");
        ArticleBrowserActivity screen = openArticle("衣柜板材怎么选");
        click(icon(screen, 0));
        assertEquals("收藏成功", toast());
        // The row is marked kind "article" and points at the article's id; the second tap removes
        // it.
        assertEquals(1, server.store.find("collections", "kind", "article").get("targetId").getAsInt());
        click(icon(screen, 0));
        assertEquals("取消收藏", toast());
        assertNull(server.store.find("collections", "kind", "article"));
    }

    @Test
    public void loggedOutCollectLeadsToLoginAndWorksOnceLoggedIn() {
        ArticleBrowserActivity screen = openArticle("衣柜板材怎么选");
        click(icon(screen, 0));
        started(LoginPhoneActivity.class);
        login("13800000000", "123456");
        // The article screen opened while logged out is reused; settling first runs pending work
        // before the icon is tapped again.
        settle();
        click(icon(screen, 0));
        assertEquals("收藏成功", toast());
        // The always-true filter counts every collection row, so exactly one proves the logged-out
        // tap stored nothing.
        assertEquals(1, server.store.where("collections", r -> true).size());
    }
}
