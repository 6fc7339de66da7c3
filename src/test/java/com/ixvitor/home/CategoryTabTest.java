/*
 * Tests the category tab: industries in one list and categories in a second, taps that open the
 * nearby-shop list with the chosen category and its level, the search entry, and a refused load.
 */
package com.ixvitor.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.CategoryData;
import com.ixvitor.bean.IndustryData;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.search.SearchActivity;
import com.ixvitor.ui.shop.ListNearbyShopActivity;

import org.junit.Test;

import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S16: the category tab. */
public class CategoryTabTest extends HomeHost {

    @Test
    public void industriesAndCategoriesOpenTheNearbyShopsOfTheirLevel() {
        MainActivity main = launchApp();
        click(main, R.id.tab_category);
        RecyclerView industries = main.findViewById(R.id.rv_one_level_categorylist);
        assertEquals(Arrays.asList("定制家具", "建材", "灯饰"), texts(industries));
        // Loading the tab also stores the three industries in the local database.
        assertEquals(3, IndustryData.getIndustryDataFromDB().size());
        RecyclerView categories = main.findViewById(R.id.rv_two_level_categorylist);
        assertEquals(8, categories.getAdapter().getItemCount());

        // The second list mixes rows. Position 4 is a second-level category, while position 3
        // carries an all-categories link that opens the first-level entry with id 2.
        click(categories.getLayoutManager().findViewByPosition(4));
        Intent shops = started(ListNearbyShopActivity.class);
        assertEquals("瓷砖", ((CategoryData) shops.getSerializableExtra(CategoryData.KEY)).getName());
        assertEquals(CategoryData.SECOND_LEVEL, shops.getIntExtra(CategoryData.LEVEL_TYPE, 0));

        click(categories.getLayoutManager().findViewByPosition(3).findViewById(R.id.tv_all_category));
        shops = started(ListNearbyShopActivity.class);
        assertEquals(2, ((CategoryData) shops.getSerializableExtra(CategoryData.KEY)).getId());
        assertEquals(CategoryData.FRIST_LEVEL, shops.getIntExtra(CategoryData.LEVEL_TYPE, 0));

        click(main, R.id.ll_search);
        started(SearchActivity.class);
    }

    @Test
    public void aRefusedListWithNothingStoredToastsAndShowsNoData() {
        // With the load refused and nothing stored before, the category area is hidden and the
        // empty message shown, besides the toast.
        server.on("category/listIndustryAndCategory", c -> {
            throw new StandInServer.Refusal(500, "分类服务维护中");
        });
        MainActivity main = launchApp();
        click(main, R.id.tab_category);
        assertEquals("分类服务维护中", toast());
        assertEquals(View.GONE, main.findViewById(R.id.ll_category).getVisibility());
        assertTrue(shown(main), shown(main).contains("暂无数据"));
    }
}
