/*
 * Flattens sections and their articles into one multi-type list: type 0 rows are section headers
 * with name and article count, type 1 rows are article cards with a half-screen-width cover, title
 * and tags. Tapping a header opens that section's article list, and tapping an article opens its
 * details. convert chooses the cast from the row's view type, so each BbsSection in the data must
 * report type 0 and each BbsArticle type 1.
 */
package com.ixvitor.ui.article.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.BbsArticle;
import com.ixvitor.bean.BbsSection;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

import java.util.Arrays;
import java.util.List;

import me.next.tagview.TagCloudView;

public class SectionBBSAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each constant is tied to a layout in the constructor; an item's type must be one of these
     * for it to be bound.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public SectionBBSAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_bbs_title);
        addItemType(TYPE_LEVEL_1, R.layout.item_bbscustom_nest);
        // Half the screen width, e.g. 1080 gives 540, used as the height of every article cover.
        height = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) / 2;
    }

    /**
     * Java runs this initializer after super(data) and before the rest of the constructor body, so
     * the value set in the constructor is not reset to 0.
     */
    private int height = 0;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // A view type other than these two matches no case and leaves the row unbound.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The cast relies on type 0 items being BbsSection; any other class here throws
                // ClassCastException.
                final BbsSection group = (BbsSection) item;
                helper.setText(com.library.R.id.txt_title, group.getSectionName());
                helper.setText(R.id.txt_count, String.valueOf(group.getArticleTotal()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2BbsArticleList(mContext, group.getId(), group.getSectionName());
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final BbsArticle articlePackage = (BbsArticle) item;
                AppImageView imageView = helper.getView(R.id.imgv_logo);
                imageView.loadImage(articlePackage.getArticleCover(), R.mipmap.placeholder_shop_banner_big);
                // The height is written into the existing layout params so every article cover is
                // the same height.
                imageView.getLayoutParams().height = height;
                helper.setText(com.library.R.id.txt_title, articlePackage.getArticleTitle());

                TagCloudView tagCloudView = (TagCloudView) helper.getView(R.id.tag_cloud_view);
                tagCloudView.setTags(Arrays.asList(articlePackage.getDimensionNames()));
                // The listener captures this bind's article, so a recycled row opens the article
                // it currently shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2ArticleDetails(mContext, articlePackage);
                    }
                });
                break;
        }
    }
}
