/*
 * Binds a list of articles into rows with a cover image, a title and a tag cloud of dimension
 * names, and tapping a row opens that article's details. The cover height is computed once in the
 * constructor as half the screen width and applied to every row.
 */
package com.ixvitor.ui.article.adapter;

import alsj.com.EhomeCompany.R;

import android.support.annotation.Nullable;
import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.BbsArticle;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

import java.util.Arrays;
import java.util.List;

import me.next.tagview.TagCloudView;

public class BBSArticleAdapter extends BaseQuickAdapter<BbsArticle, BaseViewHolder> {
    /**
     * Cover height in pixels, e.g. a screen 1080 wide gives 540; integer division floors, so 1081
     * also gives 540.
     */
    private int height = 0;
    public BBSArticleAdapter(@Nullable List<BbsArticle> data) {
        super(R.layout.item_bbscustom_nest, data);
        height = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BbsArticle item) {
        AppImageView imageView = helper.getView(R.id.imgv_logo);
        imageView.loadImage(item.getArticleCover());
        // The height is written straight into the existing layout params, so every cover has the
        // same height whatever the image size.
        imageView.getLayoutParams().height = height;
        helper.setText(com.library.R.id.txt_title, item.getArticleTitle());

        TagCloudView tagCloudView = (TagCloudView) helper.getView(R.id.tag_cloud_view);
        tagCloudView.setTags(Arrays.asList(item.getDimensionNames()));
        // Set on each bind so a recycled row opens the article it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2ArticleDetails(mContext,item);

            }
        });
    }
}
