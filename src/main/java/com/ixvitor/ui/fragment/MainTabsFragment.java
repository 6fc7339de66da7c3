/*
 * Hosts the five bottom tabs in one child container and keeps one fragment per tab, switching
 * between them by showing and hiding rather than replacing. Tab clicks and setCurrentTab both end
 * in showTab, which creates the chosen fragment on first use, hides the others, recolours the
 * labels and records currentTab. currentTab and unreadCount are kept in fields so init can apply
 * them once the view exists. Back presses go to the fragment of the current tab.
 */
package com.ixvitor.ui.fragment;

import alsj.com.EhomeCompany.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.ui.category.CategoryFragment;
import com.ixvitor.ui.discovery.DiscoveryFragment;
import com.ixvitor.ui.home.HomeFragment;
import com.ixvitor.ui.me.MeFragment;
import com.ixvitor.ui.rongcloud.fragment.MessageFragment;
import com.library.app.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 主页底部标签: 0 首页, 1 消息, 2 发现, 3 分类, 4 我的. A tab's fragment is created the first time it
 * is chosen, then shown and hidden.
 */
@ContentView(R.layout.fragment_main_tabs)
public class MainTabsFragment extends BaseUIFragment {

    /**
     * The order here fixes the index used by tabs, newTab and the fragment tags tab0 to tab4.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_message, R.id.tab_discovery, R.id.tab_category, R.id.tab_me};

    @ViewInject(R.id.txt_unread)
    TextView txtUnread;

    /**
     * Indexed like TAB_IDS; an entry stays null until its tab is first shown or is found again by
     * tag.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private int currentTab = 0;
    private int unreadCount = 0;

    public String getMTag() {
        return MainTabsFragment.class.getSimpleName();
    }

    @Override
    protected void init() {
        showTab(currentTab);
        showNoticeUnreadCount(unreadCount);
    }

    /**
     * Before the view exists the index is kept and shown by init.
     */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= TAB_IDS.length) {
            return;
        }
        if (view == null) {
            currentTab = index;
        } else {
            showTab(index);
        }
    }

    /**
     * 消息标签上的未读数, 0 隐藏
     */
    public void showNoticeUnreadCount(int count) {
        // The count is stored so init can show it when the badge view does not exist yet.
        unreadCount = count;
        if (txtUnread != null) {
            // Counts above 99 are capped in the text, so 150 shows 99+.
            txtUnread.setText(count > 99 ? "99+" : String.valueOf(count));
            txtUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onBack() {
        Fragment current = tabs[currentTab];
        // Only a tab that is a BaseFragment can consume back; any other tab, or one not created
        // yet, gives false.
        return current instanceof BaseFragment && ((BaseFragment) current).onBack();
    }

    @Event(value = {R.id.tab_home, R.id.tab_message, R.id.tab_discovery, R.id.tab_category, R.id.tab_me},
            type = View.OnClickListener.class)
    private void onTabClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (tabs[i] == null) {
                // 界面重建后取回已有的标签页
                tabs[i] = fm.findFragmentByTag("tab" + i);
            }
            if (i == index) {
                if (tabs[i] == null) {
                    tabs[i] = newTab(i);
                    // The tag lets the lookup above find this fragment again after the fragment
                    // manager recreates it.
                    ft.add(R.id.fl_tab_content, tabs[i], "tab" + i);
                } else {
                    ft.show(tabs[i]);
                }
            } else if (tabs[i] != null) {
                ft.hide(tabs[i]);
            }
            TextView tab = (TextView) view.findViewById(TAB_IDS[i]);
            // Every label is repainted on each switch: red for the chosen index, gray for all
            // others.
            tab.setTextColor(getResources().getColor(i == index ? R.color.app_red : R.color.textcolor_gray));
        }
        // Allowing state loss lets a tab switch commit without throwing even after the host has
        // saved its state.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new MessageFragment();
            case 2:
                return new DiscoveryFragment();
            case 3:
                return new CategoryFragment();
            case 4:
                return new MeFragment();
            default:
                return new HomeFragment();
        }
    }
}
