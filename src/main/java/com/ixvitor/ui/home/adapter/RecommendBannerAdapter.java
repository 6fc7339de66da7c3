/*
 * Shows style banner labels in two layouts, type 1 and type 2, picked per item by its reported
 * type, and binds only the item's name into the title view.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.content.Context;

import com.ixvitor.bean.StyleBannerType;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendBannerAdapter extends BaseMultiItemQuickAdapter<StyleBannerType, BaseViewHolder> {

    public RecommendBannerAdapter(Context mContext, List<StyleBannerType> data) {
        super(data);
        addItemType(1, R.layout.item_recommend_banner);
        addItemType(2, R.layout.item_recommend_banner_press);
    }

    @Override
    protected void convert(BaseViewHolder helper, StyleBannerType item) {
        // Both types bind the same way; only the layout differs.
        helper.setText(com.library.R.id.txt_title, item.getName());
    }
}
