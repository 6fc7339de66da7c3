/*
 * Binds a list of installed-app records from the utility library to rows showing each app's icon
 * and name. The base adapter calls convert once for each row it binds, passing that row's record.
 */
package com.ixvitor.ui.me.adapter;

import alsj.com.EhomeCompany.R;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppMarketAdapter extends BaseQuickAdapter<AppUtils.AppInfo, BaseViewHolder> {
    public AppMarketAdapter(@Nullable List<AppUtils.AppInfo> data) {
        // Every row inflates the same app-score item layout, and the data list is annotated as
        // nullable.
        super(R.layout.item_app_score, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppUtils.AppInfo item) {
        ImageView riv_app_icon = helper.getView(R.id.riv_app_icon);
        TextView iv_app_name = helper.getView(R.id.iv_app_name);
        riv_app_icon.setImageDrawable(item.getIcon());
        iv_app_name.setText(item.getName());
    }
}
