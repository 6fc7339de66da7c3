/*
 * Shows a list of strings vertically in a RecyclerView supplied by the caller. The constructor
 * only turns off nested scrolling; each setData call installs a layout manager and then a new
 * adapter.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvitor.ui.order.adapter.TextAdapter;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.library.app.BaseActivity;
import com.library.app.Delegate;

import java.util.List;

public class TextDelegate extends Delegate {

    private RecyclerView recyclerView;

    public TextDelegate(BaseActivity baseActivity, RecyclerView recyclerView) {
        super(baseActivity);
        this.recyclerView = recyclerView;

        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void init(){
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * init runs first so a layout manager is in place before the adapter is set; each call builds
     * a fresh adapter rather than updating the old one.
     */
    public void setData(List<String> data) {
        init();
        TextAdapter adapter = new TextAdapter(R.layout.item_text,data);
        recyclerView.setAdapter(adapter);
    }
}
