/*
 * Binds each case to a row of the given layout: title into txt_name, cover loaded into imgv_logo,
 * which has to be an AppImageView because the lookup result is assigned to that type.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.CaseInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.widget.AppImageView;

import java.util.List;

/**
 * 首页精品案例: cover and title of each case.
 */
public class BetterCaseAdapter extends BaseQuickAdapter<CaseInfo, BaseViewHolder> {

    public BetterCaseAdapter(int layoutResId, List<CaseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseInfo item) {
        helper.setText(R.id.txt_name, item.getCaseTitle());
        AppImageView imageView = helper.getView(R.id.imgv_logo);
        imageView.loadImage(item.getCaseCover());
    }
}
