/*
 * Binds a designer card with nickname, follower count, experience, star text and avatar.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.Designer;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.CircleImageView;
import com.ixvitor.widget.RatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 设计师
 */
public class DesignerAdapter extends BaseQuickAdapter<Designer, BaseViewHolder> {

    public DesignerAdapter() {
        super(R.layout.item_designer);
    }

    @Override
    protected void convert(BaseViewHolder helper, Designer item) {
        helper.setText(R.id.txt_name, item.getNickname());
        helper.setText(R.id.txt_fans, String.valueOf(item.getFollowCount()));
        helper.setText(R.id.txt_year,item.getExperience());
        // The grade feeds both the star text and the rating bar, which gets only its integer part,
        // so a grade of 4.7 shows 4 stars.
        helper.setText(R.id.txt_star, ViewHelpUtils.getStar(item.getGrade()));
        RatingBar ratingbar=helper.getView(R.id.ratbar);
        ratingbar.setStar(item.getGrade().intValue());
        CircleImageView circleImageView = helper.getView(R.id.imgv_logo);
        circleImageView.loadImage(item.getAvatar(), R.mipmap.placeholder_user_small);
    }
}
