/*
 * Hosts the discovery screen, with a search icon above a pager of two tabs built from TITLES. The
 * view fields are injected by xUtils annotations from the layout named on the class. init applies
 * setPaddingView, builds the pager and tab strip, and then binds the search click that opens the
 * search screen.
 */
package com.ixvitor.ui.discovery;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.ImageView;

import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.PageBean;
import com.ixvitor.ui.article.BBSCustomFragment;
import com.ixvitor.ui.cases.InspectCaseFragment;
import com.ixvitor.ui.comm.adapter.FragmentPagerAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.HackyViewPager;
import com.library.widget.MPagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发现
 */
@ContentView(R.layout.fragment_discovery)
public class DiscoveryFragment extends BaseUIFragment {

    /**
     * The index order matters, because initAdapter pairs index 0 and index 1 with the two page
     * fragment classes.
     */
    public static final String[] TITLES = new String[]{"学定制", "看案例"};
    @ViewInject(R.id.sliding_tabs)
    MPagerSlidingTabStrip slidingTabStrip;
    @ViewInject(R.id.imgv_search)
    ImageView imgvSearch;
    @ViewInject(R.id.viewpager)
    HackyViewPager viewpager;

    @Override
    protected void init() {
        setPaddingView();
        initAdapter();


        imgvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2Search(context);
            }
        });
    }

    private void initAdapter() {
        List<PageBean> pageBeanList = new ArrayList<>();
        pageBeanList.add(new PageBean(TITLES[0], BBSCustomFragment.class));
        pageBeanList.add(new PageBean(TITLES[1], InspectCaseFragment.class));

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the hosting activity.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(
                getChildFragmentManager(),
                pageBeanList);
        viewpager.removeAllViews();
        viewpager.setAdapter(pagerAdapter);
        viewpager.setLocked(true);
        // The strip is attached after setAdapter, so it is bound to a pager that already has its
        // pages.
        slidingTabStrip.setViewPager(viewpager);

    }
}
