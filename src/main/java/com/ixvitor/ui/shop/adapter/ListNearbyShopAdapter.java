/*
 * Binds a nearby-merchant row with address, formatted distance, name and a round-cornered logo.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

/**
 * 附近商家列表
 */

public class ListNearbyShopAdapter extends BaseQuickAdapter<MerchantInfo, BaseViewHolder> {

    public ListNearbyShopAdapter() {
        super(R.layout.item_list_nearby_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantInfo item) {
         helper.setText(R.id.txt_address,item.getAddress());
        helper.setText(R.id.txt_distance, ViewHelpUtils.getDistance(item.getDistance()));
        helper.setText(com.library.R.id.txt_title,item.getMerchantName());
        AppImageView imageView=helper.getView(R.id.imgv_logo);
        imageView.loadImage(item.getLogo(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_home_brand));
        // Registers the whole row for the adapter's child-click callback, so taps on it reach the
        // listener set on this adapter.
        helper.addOnClickListener(R.id.rl_list_nearby_shop);
    }
}
