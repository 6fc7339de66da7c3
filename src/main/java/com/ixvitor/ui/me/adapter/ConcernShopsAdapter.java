/*
 * Shows followed shops, one string map per row, as a name and a rounded logo. Tapping a row builds
 * a MerchantInfo from the map and opens that shop's home screen. The map supplies merchantName,
 * logo and merchantId, plus an optional isCustomFurniture flag, all as strings.
 */
package com.ixvitor.ui.me.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

import java.util.HashMap;

public class ConcernShopsAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

    public ConcernShopsAdapter() {
        super(R.layout.item_concern_shop);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HashMap<String, String> item) {
        helper.setText(R.id.txt_shop_name, item.get("merchantName"));
        AppImageView circleImageView = helper.getView(R.id.imgv_shop_logo);
        circleImageView.loadImage(item.get("logo"), ImageLoaderOptions.getRoundCornerOptions());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh MerchantInfo carries only the id and, when present, the custom-furniture
                // flag to the shop screen.
                MerchantInfo merchantInfo = new MerchantInfo();
                merchantInfo.setId(Integer.parseInt(item.get("merchantId")));
                // The flag is optional: when the key is absent the setter is skipped and
                // MerchantInfo keeps its default. When it is present, only the exact text "true"
                // gives true, so "TRUE" or "1" give false.
                if (item.get("isCustomFurniture") != null) {
                    merchantInfo.setCustomFurniture(item.get("isCustomFurniture").equals("true"));
                }
                SkipHelpUtils.go2ShopHome(mContext, merchantInfo);
            }
        });
    }

}
