/*
 * Builds pager fragments on demand from a list of PageBean entries, each giving a fragment class,
 * its argument bundle and a tab title.
 */
package com.ixvitor.ui.comm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.PageBean;
import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;

import java.util.List;

public class FragmentPagerAdapter extends CacheFragmentStatePagerAdapter {

    private List<PageBean> lists;

    public FragmentPagerAdapter(FragmentManager fm, List<PageBean> list) {
        super(fm);
        this.lists = list;
    }

    @Override
    protected Fragment createItem(int position) {
        // Each call creates a new instance by class name through Fragment.instantiate, with the
        // bean's bundle as its arguments.
        return Fragment.instantiate(ALSJAppliction.getContext(),lists.get(position).clzz.getName(),lists.get(position).bundle);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lists.get(position).title;
    }
}
