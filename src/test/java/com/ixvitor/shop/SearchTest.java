/*
 * Checks search from the home screen through its grouped results, the results page with its
 * filters, and the all-results page. A keyword is typed and the search button tapped. The grouped
 * list links each item and each see-more row to a screen, and the tests check which screen starts
 * and with what extras. Search history is kept when the search screen stops and shown the next
 * time it opens.
 */
package com.ixvitor.shop;

import android.content.Intent;
import android.widget.TextView;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.SearchResultBean;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.browser.ArticleBrowserActivity;
import com.ixvitor.ui.cases.CaseInfoActivity;
import com.ixvitor.ui.product.ProductInfoActivity;
import com.ixvitor.ui.search.SearchActivity;
import com.ixvitor.ui.search.SearchAllResultActivity;
import com.ixvitor.ui.search.SearchResultActivity;
import com.ixvitor.ui.shop.NonCustomShopHomeActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ShopHost {

    @Test
    public void searchFromHomeShowsShopsAndGoodsGroupedWithTheirTotals() {
        MainActivity main = launchApp();
        click(main, R.id.txt_search);
        SearchActivity search = follow(SearchActivity.class);
        search(search, "家");

        String shown = shown(search);
        assertTrue(shown, shown.contains("店铺 | 美家建材城 | 3.7km | 广州市越秀区中山一路18号 | 木之家全屋定制"));
        assertTrue(shown, shown.contains("查看更多店铺 | 产品"));
        clickText(search, "美家建材城");
        // The kind of shop picks the screen: this shop opens the non-custom shop home and the next
        // one the regular shop home, each with its id.
        assertEquals(3, started(NonCustomShopHomeActivity.class).getIntExtra("id", 0));
        clickText(search, "木之家全屋定制");
        assertEquals(2, started(ShopHomeActivity.class).getIntExtra("id", 0));
        clickText(search, "查看更多店铺");
        Intent more = started(SearchResultActivity.class);
        assertEquals("家", more.getStringExtra("keywords"));
        // The more-shops row passes the keyword and the group's data, which carries type 2 and the
        // total of 3 shops found.
        SearchResultBean shops = (SearchResultBean) more.getSerializableExtra("SearchResultBean.key");
        assertEquals(2, shops.getType());
        assertEquals(3, shops.getTotal());
    }

    @Test
    public void emptyUnknownAndOfflineSearchesAndTheKeptHistory() {
        click(open(new Intent(app, MainActivity.class)), R.id.txt_search);
        // The controller is kept so the screen can be paused and stopped later, which is when the
        // history is saved.
        ActivityController<SearchActivity> first = start(SearchActivity.class);
        SearchActivity search = first.get();
        search(search, "xyz");
        assertTrue(shown(search), shows(search, "没有找到相关结果"));
        search(search, "衣柜");
        // A search that finds goods replaces the empty-result message.
        assertFalse(shows(search, "没有找到相关结果"));
        assertTrue(shows(search, "简约推拉门衣柜"));

        // kept when the screen stops, shown the next time, newest first; a tag searches again
        first.pause().stop();
        search = openSearch();
        // The newest keyword comes first: 衣柜 was searched after xyz.
        assertTrue(shown(search), shown(search).endsWith("搜索历史 | 清除 | 衣柜 | xyz"));
        clickText(search, "衣柜");
        // Tapping a history tag puts it in the box and runs the search again.
        assertEquals("衣柜", ((TextView) search.findViewById(R.id.etxt_search)).getText().toString());
        assertTrue(shows(search, "简约推拉门衣柜"));
        click(search, R.id.txt_clear);
        assertFalse(shows(search, "xyz"));
        // Clearing empties the history and hides its clear button.
        assertFalse(shows(search, "清除"));

        // A blank keyword closes the search screen instead of searching.
        search(search, " ");
        assertTrue(search.isFinishing());

        search = openSearch();
        // With no network, the search only shows a toast and lists nothing.
        offline();
        search(search, "衣柜");
        assertEquals("网络异常，请检查网络设置！", toast());
        assertFalse(shows(search, "简约推拉门衣柜"));
    }

    @Test
    public void goodsResultsNarrowBySpaceActionAndStyle() {
        clickText(search("尚品"), "查看更多产品");
        SearchResultActivity results = follow(SearchResultActivity.class);
        assertTrue(shown(results), shown(results).startsWith("产品 | 简约推拉门衣柜 | 尚品 | 北欧电视柜 | 尚品 | 新中式床头柜"));

        click(results, R.id.txt_space);
        // The header counts the 3 goods matching the keyword, and the space panel lists the spaces
        // to pick from.
        assertTrue(shown(results), shown(results).contains("尚品 | 3款产品符合要求 | 空间 | 风格 | 客厅 | 卧室 | 厨房"));
        clickText(results, "卧室");
        String shown = shown(results);
        // Choosing a space shows its categories and drops goods of other spaces, such as the TV
        // cabinet.
        assertTrue(shown, shown.contains("全部 | 衣柜 | 床头柜 | 简约推拉门衣柜 | 尚品 | 新中式床头柜"));
        assertFalse(shown, shown.contains("北欧电视柜"));
        // The filter bar's labels follow the picks: style stays at all, and space shows the chosen
        // one.
        assertTrue(shown, shown.endsWith("全部风格 | 卧室"));

        clickText(results, "床头柜");
        assertFalse(shows(results, "简约推拉门衣柜"));
        assertTrue(shows(results, "新中式床头柜"));
        // 全部 resets the category filter within the chosen space.
        clickText(results, "全部");
        assertTrue(shows(results, "简约推拉门衣柜"));

        click(results, R.id.txt_style);
        clickText(results, "现代简约");
        shown = shown(results);
        assertTrue(shown, shown.contains("简约推拉门衣柜"));
        assertFalse(shown, shown.contains("新中式床头柜"));
        // The style filter narrows the results within the chosen space, and both labels show.
        assertTrue(shown, shown.endsWith("现代简约 | 卧室"));
        clickText(results, "简约推拉门衣柜");
        assertEquals(1, started(ProductInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void shopCaseAndArticleResultsOpenTheirItems() {
        SearchActivity search = search("家");
        clickText(search, "查看更多店铺");
        SearchResultActivity shops = follow(SearchResultActivity.class);
        // Shop results are listed by distance, nearest first.
        assertTrue(shown(shops), shown(shops).contains("美家建材城 | 3.7km | 广州市越秀区中山一路18号 | 木之家全屋定制 | 6.5km"
                + " | 广州市天河区天河路228号 | 尚品定制家居 | 6.7km"));
        // Shop results offer no style filter.
        assertFalse(shows(shops, "全部风格"));
        clickText(shops, "尚品定制家居");
        assertEquals(1, started(ShopHomeActivity.class).getIntExtra("id", 0));

        search(search, "李设计");
        clickText(search, "查看更多案例");
        SearchResultActivity cases = follow(SearchResultActivity.class);
        assertTrue(shown(cases), shown(cases).contains("天河三房北欧风 | 120平米三房改造 | 客厅 | 卧室 | 简约小户型收纳"));
        clickText(cases, "简约小户型收纳");
        assertEquals(2, started(CaseInfoActivity.class).getIntExtra("id", 0));

        search(search, "选");
        clickText(search, "查看更多文章");
        SearchResultActivity articles = follow(SearchResultActivity.class);
        clickText(articles, "橱柜台面选购指南");
        // The article screen gets an address for the tapped article, ending in 2.
        assertTrue(started(ArticleBrowserActivity.class).getStringExtra("url").endsWith("2"));
    }

    @Test
    public void allResultsPageGroupsTheKeywordsResults() {
        // The all-results page is opened directly with the keyword extra, bypassing the search
        // screen.
        SearchAllResultActivity all = open(new Intent(app, SearchAllResultActivity.class).putExtra("keywords", "北欧"));
        assertTrue(shown(all), shown(all).startsWith("北欧 | 产品 | 北欧电视柜 | 北欧沙发背景墙 | 查看更多产品 | 案例 | 天河三房北欧风"));
        clickText(all, "北欧沙发背景墙");
        // Tapping a product there opens its detail screen with id 5.
        assertEquals(5, started(ProductInfoActivity.class).getIntExtra("id", 0));
    }
}
