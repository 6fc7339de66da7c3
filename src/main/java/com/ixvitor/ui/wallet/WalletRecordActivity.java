/*
 * Hosts two tabs, payment and recharge. Each tab is a ListTransactionRecordFragment, told which
 * list to show by a "type" argument of 0 or 1. The intent's "type" extra selects the tab shown at
 * start.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.PageBean;
import com.ixvitor.ui.comm.adapter.FragmentPagerAdapter;
import com.ixvitor.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 记录Activity
 */
public class WalletRecordActivity extends BaseUIActivity {

    /**
     * The tab titles' indices match both the fragments' "type" argument and the intent extra
     * passed to setCurrentItem.
     */
    public static final String[] TITLES = new String[]{"付款", "充值"};
    @ViewInject(R.id.sliding_tabs)
    SlidingTabLayout slidingTabStrip;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    private int type = 0;

    @Override
    public int getResource() {
        return R.layout.activity_wallet_record;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // A missing extra defaults to 0, the payment tab.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initActivity() {
        setActivityContainFragment(true);
        setPaddingView();
        showActionBar();

        initAdapter();
    }

    private void initAdapter() {
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), getPages());
        viewpager.removeAllViews();
        viewpager.setAdapter(fragmentPagerAdapter);
        viewpager.setOffscreenPageLimit(0);
        slidingTabStrip.setCustomTabView(R.layout.tab_indicator_white, android.R.id.text1);
        slidingTabStrip.setSelectedIndicatorColors(getResources().getColor(com.library.R.color.white));
        slidingTabStrip.setViewPager(viewpager);
        // Example: type 1 selects the 充值 tab at index 1.
        viewpager.setCurrentItem(type);
    }

    /**
     * Builds the pages in TITLES order, giving type 0 to the payment list and type 1 to the
     * recharge list.
     */
    public List<PageBean> getPages() {
        List<PageBean> pages = new ArrayList<PageBean>();
        Bundle bundle = null;

        bundle = new Bundle();
        bundle.putInt("type", 0);
        pages.add(new PageBean(TITLES[0], ListTransactionRecordFragment.class, bundle));
        bundle = new Bundle();
        bundle.putInt("type", 1);
        pages.add(new PageBean(TITLES[1], ListTransactionRecordFragment.class, bundle));

        return pages;
    }
}
