/*
 * Shows a list of image strings in a horizontal RecyclerView that the caller supplies, and opens
 * an image viewer at the tapped image. The layout manager is set once in the constructor, and a
 * new adapter is attached on each setData call.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvitor.ui.order.adapter.ImageAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.app.BaseActivity;
import com.library.app.Delegate;

import java.util.List;

/**
 * @Description 图片
 */
public class ImageDelegate extends Delegate {
    private RecyclerView recyclerView;

    public ImageDelegate(BaseActivity activity, RecyclerView recyclerView) {
        super(activity);
        this.recyclerView = recyclerView;
        init();
    }

    /**
     * A horizontal WrapContentLinearLayoutManager makes the images scroll sideways in one row.
     */
    private void init() {
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The click listener passes this same list and the tapped position to SkipHelpUtils.go2Images,
     * so the list must keep its order after this call or the viewer opens the wrong image.
     */
    public void setData(final List<String> images) {
        ImageAdapter imageAdapter = new ImageAdapter(R.layout.item_order_image, images);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipHelpUtils.go2Images(mActivity,images, position);
            }
        });
    }
}
