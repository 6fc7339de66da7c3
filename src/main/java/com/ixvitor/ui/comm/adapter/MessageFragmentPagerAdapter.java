/*
 * Works like the plain PageBean pager, except that a created ConversationListFragment is first
 * passed to RongIMMamager.setPrivteUri before the pager receives it.
 */
package com.ixvitor.ui.comm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.PageBean;
import com.ixvitor.ui.rongcloud.utils.RongIMMamager;
import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.List;

public class MessageFragmentPagerAdapter extends CacheFragmentStatePagerAdapter {

    private List<PageBean> lists;

    public MessageFragmentPagerAdapter(FragmentManager fm,List<PageBean> list){
        super(fm);
        this.lists = list;
    }


    @Override
    protected Fragment createItem(int position) {
        // The fragment is built by class name with the bean's bundle as its arguments, so the type
        // check below works from the runtime class of the new instance.
        Fragment fragment = Fragment.instantiate(ALSJAppliction.getContext(),lists.get(position).clzz.getName(),lists.get(position).bundle);

        if (fragment instanceof ConversationListFragment){
            RongIMMamager.setPrivteUri((ConversationListFragment)fragment);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, while getPageTitle still assumes a valid position in a
        // non-null list.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lists.get(position).title;
    }
}
