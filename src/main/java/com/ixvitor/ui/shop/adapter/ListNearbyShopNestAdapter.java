/*
 * Binds goods in two layouts chosen by item type: type 1 uses the nest layout and type 2 the brand
 * layout. Both layouts share a logo image and a name text.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.bean.Goods;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

import java.util.List;

/**
 * 巢
 */
public class ListNearbyShopNestAdapter extends BaseMultiItemQuickAdapter<Goods, BaseViewHolder> {

    /**
     * Each item's `getItemType()` must be 1 or 2 to match a registered layout.
     */
    public ListNearbyShopNestAdapter(List<Goods> data) {
        super(data);
        addItemType(1, R.layout.item_nearby_shop_nest);
        addItemType(2, R.layout.item_nearby_shop_brand);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        final AppImageView imageView = (AppImageView) helper.getView(R.id.imgv_logo);
        helper.setText(R.id.txt_name,item.getGoodsName());
        imageView.loadImage(item.getGoodsCover(), ImageLoaderOptions.getRoundCornerOptions());

        // Type 2 sends both the "go shop" button and the image to the merchant's shop page. Type 1
        // sends the image to the product detail. Listeners are set again on every bind, so a
        // recycled view always acts for its current item.
        if(item.getItemType()==2){
            helper.getView(R.id.txt_goshop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.go2ShopHome(mContext, item.getMerchantId());
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.go2ShopHome(mContext, item.getMerchantId());
                }
            });
        }else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipHelpUtils.go2ProductInfo(mContext, item);
                }
            });
        }
    }



}
