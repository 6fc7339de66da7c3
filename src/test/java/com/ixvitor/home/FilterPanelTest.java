/*
 * Tests the home tab's drawer panels: classify choices that become goods tabs, and a filter panel
 * that needs a choice and adds a filter tab with removable chips. Each test assigns main and
 * drawer first, because every helper reads them. panel(type) finds a panel in the home tab by its
 * type argument: 1 for classify, 2 for filter.
 */
package com.ixvitor.home;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import alsj.com.EhomeCompany.R;

import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.home.MoreClassifiedFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** S13: the classify/filter panel in the home tab's drawer and the goods tabs it adds (S12). */
public class FilterPanelTest extends HomeHost {

    private MainActivity main;
    private DrawerLayout drawer;

    private void openPanel() {
        click(main, R.id.txt_classify);
        frame(main);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }

    private View panel(int type) {
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag("MainTabsFragment");
        Fragment home = tabs.getChildFragmentManager().findFragmentByTag("tab0");
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // Pages are matched by both class and the int argument type, since both panels are the
            // same fragment class.
            if (page instanceof MoreClassifiedFragment && page.getArguments().getInt("type") == type) {
                return page.getView();
            }
        }
        throw new AssertionError("no panel of type " + type);
    }

    private List<String> goodsTabs() {
        return texts(main.findViewById(R.id.llyt_recommend));
    }

    private List<String> goods() {
        // Each product adds three texts, its name, shop and style, so the goods list grows in
        // steps of three.
        return texts(main.findViewById(R.id.recyclerview_products));
    }

    @Test
    public void classifyChoicesBecomeGoodsTabsAndCloseThePanel() {
        main = launchApp();
        drawer = main.findViewById(R.id.drawer_layout);
        openPanel();
        View classify = panel(1);
        clickIn(classify, "·客厅·");
        clickIn(classify, "电视柜");
        frame(main);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertEquals("电视柜", goodsTabs().get(0));
        assertEquals(Arrays.asList("北欧电视柜", "尚品", "北欧"), goods());

        clickText(main, "热门推荐");
        openPanel();
        // Choosing the same item again neither toasts nor adds a second tab; frequency counts it
        // once.
        clickIn(classify, "电视柜");
        assertNull(toast());
        assertEquals(Arrays.asList("北欧电视柜", "尚品", "北欧"), goods());
        assertEquals(1, Collections.frequency(goodsTabs(), "电视柜"));

        openPanel();
        click(classify.findViewById(R.id.btn_style));
        clickIn(classify, "·北欧·");
        assertEquals("北欧", goodsTabs().get(0));
        // A style choice goes to the front of the goods tabs and lists both matching products, six
        // texts for two.
        assertEquals(Arrays.asList("北欧电视柜", "尚品", "北欧", "北欧沙发背景墙", "木之家", "北欧"), goods());

        openPanel();
        // Back with the drawer open closes only the drawer and toasts nothing.
        back(main);
        frame(main);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertNull(toast());
    }

    @Test
    public void filterNeedsAChoiceThenAddsAFilterTabWithRemovableChips() {
        main = launchApp();
        drawer = main.findViewById(R.id.drawer_layout);
        openPanel();
        clickText(main, "筛选");
        View filter = panel(2);
        click(filter.findViewById(R.id.btn_confirm));
        assertEquals("请选择筛选条件", toast());

        clickIn(filter, "衣柜");
        click(filter.findViewById(R.id.btn_style));
        clickIn(filter, "现代简约");
        click(filter.findViewById(R.id.btn_confirm));
        RecyclerView chips = main.findViewById(R.id.recyclerviewFilter);
        // Chips list the style before the category, each followed by its delete label.
        assertEquals(Arrays.asList("现代简约", "删除", "衣柜", "删除"), texts(chips));
        assertEquals("筛选", goodsTabs().get(0));
        assertEquals(Arrays.asList("简约推拉门衣柜", "尚品", "现代简约"), goods());

        // Child 1 is the category chip. Deleting it leaves only the style, which widens the goods
        // to two products.
        click(chips.getChildAt(1).findViewById(R.id.imgv_del));
        assertEquals(Arrays.asList("现代简约", "删除"), texts(chips));
        assertEquals(Arrays.asList("简约推拉门衣柜", "尚品", "现代简约", "整体橱柜套餐", "木之家", "现代简约"), goods());

        openPanel();
        click(filter.findViewById(R.id.btn_clear));
        assertEquals(View.GONE, chips.getVisibility());
        assertEquals("热门推荐", goodsTabs().get(0));
        // Clearing hides the chips and restores the default tab, and the goods return to four
        // products of three texts each.
        assertEquals(4, goods().size() / 3);
    }
}
