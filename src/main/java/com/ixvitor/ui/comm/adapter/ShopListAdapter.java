/*
 * Binds merchant rows for a shop list: logo, name, formatted distance and address, with a click on
 * the row opening that merchant's shop home.
 */
package com.ixvitor.ui.comm.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.ImageView;

import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

public class ShopListAdapter extends BaseQuickAdapter<MerchantInfo,BaseViewHolder> {

    /**
     * No data list is passed here, so the adapter starts empty until data is handed to the base
     * class.
     */
    public ShopListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MerchantInfo item) {
        AppImageView logo = helper.getView(R.id.imgv_logo);
        logo.loadImage(item.getLogo(),ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_products_small));
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        helper.setText(R.id.txt_name,item.getMerchantName());
        helper.setText(R.id.txt_nearby, ViewHelpUtils.getDistance(item.getDistance()));
        helper.setText(R.id.txt_desc,item.getAddress());

        // The listener is replaced on every bind, so a recycled row always opens the merchant it
        // currently shows; item is final so the anonymous listener can capture it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2ShopHome(mContext,item);
            }
        });
    }
}
