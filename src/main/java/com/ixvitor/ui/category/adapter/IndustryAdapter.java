/*
 * Binds first-level industry rows in a BaseQuickAdapter with one fixed layout, styling each row by
 * the item's isSelect flag.
 */
package com.ixvitor.ui.category.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.IndustryData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.widget.AppImageView;

import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter<IndustryData,BaseViewHolder> {

    public IndustryAdapter(List<IndustryData> list){
        super(R.layout.item_one_level_category,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryData item) {

        helper.setText(R.id.tv_category_name, item.getName());

        AppImageView appImageView = helper.getView(R.id.iv_category_pic);

        // Both branches set background, text colour and image, so a recycled row never keeps the
        // styling of the item it showed before; selected rows get a white background, app_red text
        // and the high cover, others the category background, normal text colour and low cover.
        if(item.isSelect())
        {
            helper.setBackgroundColor(R.id.rl_category_bg,mContext.getResources().getColor(com.library.R.color.white));
            helper.setTextColor(R.id.tv_category_name, mContext.getResources().getColor(R.color.app_red));
            appImageView.loadImage(item.getCoverHigh());
        }else
        {
            helper.setBackgroundColor(R.id.rl_category_bg,mContext.getResources().getColor(com.library.R.color.category_bg));
            helper.setTextColor(R.id.tv_category_name, mContext.getResources().getColor(com.library.R.color.category_text_color_normal));
            appImageView.loadImage(item.getCoverLow());
        }
    }
}
