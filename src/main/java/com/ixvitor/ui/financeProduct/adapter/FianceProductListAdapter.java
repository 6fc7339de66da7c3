/*
 * Draws each finance product as a rounded-corner cover image and makes the whole row clickable.
 * The click hands the Activity and the item to a listener that picks the destination.
 */
package com.ixvitor.ui.financeProduct.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;

import com.ixvitor.bean.FinanceProduct;
import com.ixvitor.ui.financeProduct.listener.FinanceProductClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

public class FianceProductListAdapter extends BaseQuickAdapter<FinanceProduct, BaseViewHolder> {
    public FianceProductListAdapter() {
        super(R.layout.item_preference);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FinanceProduct item) {
        AppImageView imgvLogo = helper.getView(R.id.imgv_logo);
        imgvLogo.loadImage(item.getCover(), ImageLoaderOptions.getRoundCornerOptions());
        // The cast needs the context to be an Activity. A new listener on each bind keeps the
        // click tied to the item shown.
        helper.itemView.setOnClickListener(new FinanceProductClickListener((Activity) mContext, item));
    }
}
