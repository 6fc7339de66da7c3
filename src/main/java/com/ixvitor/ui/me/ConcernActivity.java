/*
 * Shows a tabbed list whose pages depend on the list.type extra. Type 0 gives two followed-item
 * tabs (designers and shops), and type 1 gives three favorite tabs (cases, products, articles).
 * getPages builds the page list, initAdapter hands it to a pager adapter, and the sliding tab
 * strip is then tied to that pager.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.support.v4.view.ViewPager;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.PageBean;
import com.ixvitor.ui.comm.adapter.FragmentPagerAdapter;
import com.ixvitor.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ConcernActivity extends BaseUIActivity {

    @ViewInject(R.id.sliding_tabs)
    SlidingTabLayout slidingTabStrip;

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    public static final String[] CONCERN_TITLES = new String[]{"设计师", "店铺"};
    public static final String[] FAVORITE_TITLES = new String[]{"案例", "产品", "文章"};

    private int type = 0;

    @Override
    public int getResource() {
        return R.layout.activity_tab_list;
    }

    @Override
    public void initActivity() {
        // A missing extra defaults to 0; any value other than 0 or 1 leaves getPages empty, so no
        // tabs appear.
        type = getIntent().getIntExtra("list.type", 0);
        setActivityContainFragment(true);
        setPaddingView(false);
        showActionBar();
        initAdapter();
    }

    private void initAdapter() {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), getPages());
        viewpager.removeAllViews();
        viewpager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewpager.setOffscreenPageLimit(1);
        slidingTabStrip.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabStrip.setSelectedIndicatorColors(getResources().getColor(R.color.textcolor_default));
        // Called after the custom tab view is configured, because this call builds the tabs.
        slidingTabStrip.setViewPager(viewpager);
    }

    public List<PageBean> getPages() {
        List<PageBean> beans = new ArrayList<>();

        // The order in which pages are added fixes the tab order and matches the title arrays by
        // index.
        if (type == 0) {
            beans.add(new PageBean(CONCERN_TITLES[0], ConcernDesignerFragment.class));
            beans.add(new PageBean(CONCERN_TITLES[1], ConcernShopsFragment.class));
        } else if (type == 1) {
            beans.add(new PageBean(FAVORITE_TITLES[0], FavoriteCaseFragment.class));
            beans.add(new PageBean(FAVORITE_TITLES[1], FavoriteProductFragment.class));
            beans.add(new PageBean(FAVORITE_TITLES[2], FavoriteArticleFragment.class));
        }
        return beans;
    }
}
