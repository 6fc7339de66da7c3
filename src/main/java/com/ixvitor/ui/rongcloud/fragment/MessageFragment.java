/*
 * Builds the message tab page, a two-tab pager with RongIM's conversation list first and the app's
 * notification fragment second. The fragment subscribes to EventBus from init until onDestroy. It
 * shows a badge on the notification tab whenever a PushMessageEvent reports a positive count. Each
 * time it becomes visible, a logged-out user is sent to phone login; otherwise the notices are
 * asked to refresh.
 */
package com.ixvitor.ui.rongcloud.fragment;

import alsj.com.EhomeCompany.R;

import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.PageBean;
import com.ixvitor.event.PushMessageEvent;
import com.ixvitor.event.RefreshNoticeEvent;
import com.ixvitor.ui.comm.adapter.MessageFragmentPagerAdapter;
import com.ixvitor.ui.notice.NotificationFragment;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.HackyViewPager;
import com.library.widget.MPagerSlidingTabStrip;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_message)
public class MessageFragment extends BaseUIFragment {

    /**
     * Tab titles whose order matches the pages built in initAdapter: communication, then
     * notifications.
     */
    public final static String[] TITLES = new String[]{
            "沟通", "通知"
    };

    /**
     * Stays null until initAdapter runs, and onVisible checks it before posting a refresh.
     */
    private MessageFragmentPagerAdapter pagerAdapter;

    @ViewInject(R.id.sliding_tabs)
    MPagerSlidingTabStrip slidingTabStrip;

    @ViewInject(R.id.viewpager)
    HackyViewPager viewpager;

    @Override
    protected void init() {
        // Registration happens here and is undone in onDestroy, so events reach this fragment only
        // between the two.
        EventBus.getDefault().register(this);
        setPaddingView();
        initAdapter();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!GlobalUser.isLogin()) {
            // Returns early so that no refresh event is posted for a logged-out user.
            SkipHelpUtils.go2LoginPhone(getContext(),2);
            return;
        }
        if (pagerAdapter != null) {
            // Broadcasts a refresh; subscribers such as the notification tab decide what to
            // reload.
            EventBus.getDefault().post(new RefreshNoticeEvent());
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        List<PageBean> beans = new ArrayList<>();
        beans.add(new PageBean(TITLES[0], ConversationListFragment.class));
        beans.add(new PageBean(TITLES[1], NotificationFragment.class));

        pagerAdapter = new MessageFragmentPagerAdapter(getChildFragmentManager(), beans);

        // Clears any views left in the pager before the new adapter is attached.
        viewpager.removeAllViews();
        viewpager.setAdapter(pagerAdapter);
        // A limit of 1 with two pages keeps both fragments alive while either is shown.
        viewpager.setOffscreenPageLimit(1);
        // Locks the pager in the way HackyViewPager defines, so tabs change through the tab strip.
        viewpager.setLocked(true);
        // Must come after setAdapter, because the strip builds its tabs from the pager's adapter.
        slidingTabStrip.setViewPager(viewpager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(PushMessageEvent _event) {
        if (_event.count > 0) {
            // Index 1 is the notification tab; a positive count sets its badge with -1, and
            // otherwise the badge is set to 0.
            slidingTabStrip.setToBadgeview(1, -1);
        } else {
            slidingTabStrip.setToBadgeview(1, 0);
        }
    }
}
