/*
 * Renders entries for the full preference list. Each row loads the item's cover with rounded
 * corners and opens the item's page on tap; unlike the home strip, the image size comes from the
 * layout, not the screen width.
 */
package com.ixvitor.ui.preference.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.View;

import com.ixvitor.ui.preference.bean.Preference;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

public class PreferenceListAdapter extends BaseQuickAdapter<Preference, BaseViewHolder> {
    public PreferenceListAdapter() {
        super(R.layout.item_preference);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Preference item) {
        AppImageView imageView = helper.getView(R.id.imgv_logo);

        imageView.loadImage(item.getCover(), ImageLoaderOptions.getRoundCornerOptions());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same target as the home strip: the customer "preference" page with
                // id=<item id>, plus share data for that item.
                SystemConfigUtils.go2Agreement((Activity) mContext,
                        "customer",
                        "preference",
                        "id=" + item.getId(),
                        ShareUtils.getSharePreference(item));
            }
        });
    }
}
