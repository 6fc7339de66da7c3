/*
 * Binds case search results: title and intro rendered as HTML and keyword-marked when keywords is
 * non-empty, plus a cover image with a placeholder for empty links. Each row also gets a tag cloud
 * holding the case's space name and a tap handler that opens the case by id.
 */
package com.ixvitor.ui.search.adapter;

import alsj.com.EhomeCompany.R;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ixvitor.bean.CaseInfo;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

import java.util.Arrays;

import me.next.tagview.TagCloudView;

public class SearchCaseAdapter extends BaseQuickAdapter<CaseInfo, BaseViewHolder> {

    /**
     * Stays empty with the one-argument constructor, which turns highlighting off.
     */
    private String keywords = "";

    public SearchCaseAdapter(int layout) {
        super(layout);
    }

    public SearchCaseAdapter(int layout, String keywords) {
        super(layout);
        this.keywords = keywords;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CaseInfo item) {
        String title = item.getCaseTitle();
        String desc = item.getCaseIntro();
        // With empty keywords the raw title and intro still pass through Html.fromHtml, so any
        // markup in them is rendered.
        if (!TextUtils.isEmpty(keywords)) {
            title = ViewHelpUtils.getKeywordString(keywords, title);
            desc = ViewHelpUtils.getKeywordString(keywords, desc);
        }
        helper.setText(R.id.txt_name, Html.fromHtml(title));
        helper.setText(R.id.txt_desc, Html.fromHtml(desc));
        AppImageView circleImageView = helper.getView(R.id.imgv_logo);
        circleImageView.loadImage(item.getCaseCover(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_products_small));
        TagCloudView tagCloudView = helper.getView(R.id.tag_cloud_view);
        // The tag cloud gets a single-element list holding the space name.
        tagCloudView.setTags(Arrays.asList(item.getSpaceName()));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2CaseInfo(mContext, item.getId());
            }
        });

    }
}
