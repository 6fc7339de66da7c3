/*
 * Binds each string to a row of the given layout and loads it into imgv_logo, which has to be an
 * AppImageView because the lookup result is assigned to that type.
 */
package com.ixvitor.ui.order.adapter;

import alsj.com.EhomeCompany.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.widget.AppImageView;

import java.util.List;

/**
 * 订单图片: one thumbnail per image URL.
 */
public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppImageView imageView = helper.getView(R.id.imgv_logo);
        imageView.loadImage(item);
    }
}
