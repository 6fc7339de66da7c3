/*
 * Renders forum articles as rows with a title, an intro and a rounded cover image, and opens the
 * article details screen on tap. When a keyword string is set, the title and intro first go
 * through a helper together with that keyword. The result is then parsed as HTML, so the helper
 * may return markup. setKeywords affects only later binds: rows already on screen keep their text
 * until they are rebound.
 */
package com.ixvitor.ui.me.adapter;

import alsj.com.EhomeCompany.R;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ixvitor.bean.BbsArticle;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

public class FavoriteArticleAdapter extends BaseQuickAdapter<BbsArticle, BaseViewHolder> {
    /**
     * Empty by default, which skips the keyword step in convert.
     */
    private String keywords = "";

    public FavoriteArticleAdapter(int layout) {
        super(layout);
    }

    public FavoriteArticleAdapter(int layout, String keywords) {
        super(layout);
        this.keywords = keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BbsArticle item) {
        String title = item.getArticleTitle();
        String desc = item.getArticleIntro();
        // TextUtils.isEmpty treats null and empty alike. Even then, the raw title and intro still
        // go through Html.fromHtml below, so any markup in them is rendered rather than shown as
        // text.
        if (!TextUtils.isEmpty(keywords)) {
            title = ViewHelpUtils.getKeywordString(keywords, title);
            desc = ViewHelpUtils.getKeywordString(keywords, desc);
        }
        helper.setText(R.id.txt_name, Html.fromHtml(title));
        helper.setText(R.id.txt_desc, Html.fromHtml(desc));
        AppImageView circleImageView = helper.getView(R.id.imgv_logo);
        circleImageView.loadImage(item.getArticleCover(), ImageLoaderOptions.getRoundCornerOptions());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2ArticleDetails(mContext, item);
            }
        });
    }

}
