/*
 * Binds each case record to a list row and wires the row's controls. Each bind fills the title,
 * cover image, a single space-name tag and the thumb count. It then sets a cover click that opens
 * the case by id, hands the favorite icon and likes text to the follow and thumb delegates with
 * their icon resources, and sets a share click. Listeners are created again on every bind, so each
 * one captures the item that row shows now.
 */
package com.ixvitor.ui.designer.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.bean.CaseInfo;
import com.ixvitor.ui.cases.delegate.CaseFollowDelegate;
import com.ixvitor.ui.cases.delegate.CaseThumbDelegate;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.widget.AppImageView;

import java.util.Arrays;

import me.next.tagview.TagCloudView;

/**
 * 设计师案例
 */

public class DesignerCaseAdapter extends BaseQuickAdapter<CaseInfo, BaseViewHolder> {

    /**
     * The base adapter inflates this layout for every row.
     */
    public DesignerCaseAdapter() {
        super(R.layout.item_designer_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CaseInfo item) {
        helper.setText(R.id.txt_name, item.getCaseTitle());
        AppImageView imgLogo = helper.getView(R.id.imgv_logo);
        imgLogo.loadImage(item.getCaseCover());
        TagCloudView tagCloudView = helper.getView(R.id.tag_cloud_view);
        // Arrays.asList wraps the one space name in a one-element list, so the tag view gets
        // exactly one tag.
        tagCloudView.setTags(Arrays.asList(item.getSpaceName()));
        helper.setText(R.id.txt_likes,item.getCaseThumbTotal());
        helper.setText(R.id.txt_msg,item.getCaseThumbTotal());

        imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2CaseInfo(mContext,item.getId());
            }
        });
        // The delegate receives the case id and title, the favorite ImageView and both icon
        // resources, and chooses which icon the view shows.
        CaseFollowDelegate.check(item.getId(), item.getCaseTitle(),
                (ImageView) helper.getView(R.id.imgv_favorite),
                R.mipmap.icon_favorite_red,
                R.mipmap.icon_favorite_red_press
        );

        CaseThumbDelegate.isThumb(item.getId(),
                (TextView) helper.getView(R.id.txt_likes),
                R.mipmap.icon_case_like_red,
                R.mipmap.icon_case_like_red_press, true);
        helper.getView(R.id.imgv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs the adapter's context to be an Activity; any other context throws
                // ClassCastException when share is tapped.
                ShareUtils.share((Activity) mContext,ShareUtils.getShareCase(item));
            }
        });
    }


}
