/*
 * Builds a two-tab pager. Both tabs hold MoreClassifiedFragment, told apart only by a "type"
 * argument of 1 or 2. The constructor stores the FragmentManager before initAdapter, because
 * getPages and the pager adapter need it at that point.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvitor.bean.PageBean;
import com.ixvitor.ui.comm.adapter.FragmentPagerAdapter;
import com.ixvitor.ui.home.MoreClassifiedFragment;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.widget.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class HomeFilterDelegate extends Delegate {

    private MPagerSlidingTabStrip tabStrip;
    private ViewPager viewpager;
    private FragmentManager fragmentManager;
    /**
     * The order matters: TITLES[0] pairs with type 1 and TITLES[1] with type 2 in getPages.
     */
    public static final String[] TITLES = {"分类", "筛选"};

    public HomeFilterDelegate(BaseActivity activity, View contentView, FragmentManager fragmentManager) {
        super(activity);
        this.fragmentManager = fragmentManager;
        tabStrip = contentView.findViewById(R.id.sliding_tabs);
        viewpager = contentView.findViewById(R.id.viewpager);
        initAdapter();
    }

    private void initAdapter() {
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(fragmentManager, getPages());
        // Existing child views are removed before the new adapter is set.
        viewpager.removeAllViews();
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(2);
        // The tab strip must be bound after setAdapter so it can read the page titles.
        tabStrip.setViewPager(viewpager);
    }

    public List<PageBean> getPages() {
        // Returns a new list on each call. Each page gets its own Bundle, so the two "type" values
        // do not overwrite each other.
        List<PageBean> beans = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        beans.add(new PageBean(TITLES[0], MoreClassifiedFragment.class, bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        beans.add(new PageBean(TITLES[1], MoreClassifiedFragment.class, bundle2));
        return beans;
    }
}
