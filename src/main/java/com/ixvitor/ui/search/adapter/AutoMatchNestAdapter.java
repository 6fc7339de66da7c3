/*
 * Draws mixed search hits in one list, choosing layout and binding by item type: 1 goods, 2
 * merchant, 3 article, 4 case, with articles and cases sharing a layout. Each row loads a rounded
 * cover image and shows keyword-marked text through Html.fromHtml. A tap opens the matching detail
 * screen. setKeyword must run before binding, since rows bound earlier keep the old highlighting.
 */
package com.ixvitor.ui.search.adapter;

import alsj.com.EhomeCompany.R;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.ixvitor.bean.BbsArticle;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

import java.util.List;

public class AutoMatchNestAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Empty by default, so text goes to getKeywordString with no keyword until setKeyword runs.
     */
    private String keyword = "";

    /**
     * The item type of each entity picks its layout; the casts in convert assume type 1 holds
     * Goods, 2 MerchantInfo, 3 BbsArticle and 4 CaseInfo.
     */
    public AutoMatchNestAdapter(List<MultiItemEntity> data) {
        super(data);
        // 1: product, 2: shop, 3: article, 4: case
        addItemType(1, R.layout.item_automatch_product);
        addItemType(2, R.layout.item_automatch_shop);
        addItemType(3, R.layout.item_automatch_article);
        addItemType(4, R.layout.item_automatch_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every layout must contain imgv_logo and txt_name; the article, case and shop layouts
        // also need txt_desc, and the shop layout needs txt_nearby.
        AppImageView imgvLogo = helper.getView(R.id.imgv_logo);
        // Types outside 1 to 4 only look up the logo view and bind nothing else.
        switch (helper.getItemViewType()) {
            case 1:
                final Goods goods = (Goods) item;
                imgvLogo.loadImage(goods.getGoodsCover(), ImageLoaderOptions.getRoundCornerOptions());
                // Goods, case and shop covers crop to fill the view, while article covers use
                // FIT_CENTER to show the whole image.
                imgvLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                helper.setText(R.id.txt_name, Html.fromHtml(ViewHelpUtils.getKeywordString(keyword, goods.getGoodsName())));
                // Setting the listener on every bind replaces the one left by the item previously
                // shown in this recycled view.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2ProductInfo(mContext, goods);
                    }
                });
                break;
            case 3:
                final BbsArticle article = (BbsArticle) item;
                imgvLogo.loadImage(article.getArticleCover(), ImageLoaderOptions.getRoundCornerOptions());
                imgvLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                helper.setText(R.id.txt_name, Html.fromHtml(ViewHelpUtils.getKeywordString(keyword, article.getArticleTitle())));
                helper.setText(R.id.txt_desc, Html.fromHtml(ViewHelpUtils.getKeywordString(keyword, article.getArticleIntro())));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2ArticleDetails(mContext, article);
                    }
                });
                break;
            case 4:
                final CaseInfo caseInfo = (CaseInfo) item;
                imgvLogo.loadImage(caseInfo.getCaseCover(), ImageLoaderOptions.getRoundCornerOptions());
                imgvLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                helper.setText(R.id.txt_name, Html.fromHtml(ViewHelpUtils.getKeywordString(keyword, caseInfo.getCaseTitle())));
                helper.setText(R.id.txt_desc, Html.fromHtml(ViewHelpUtils.getKeywordString(keyword, caseInfo.getCaseIntro())));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2CaseInfo(mContext, caseInfo.getId());
                    }
                });
                break;
            case 2:
                final MerchantInfo merchantInfo = (MerchantInfo) item;
                imgvLogo.loadImage(merchantInfo.getLogo(), ImageLoaderOptions.getRoundCornerOptions());
                imgvLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                helper.setText(R.id.txt_name, Html.fromHtml(ViewHelpUtils.getKeywordString(keyword, merchantInfo.getMerchantName())));
                // Distance text comes from ViewHelpUtils.getDistance and is not keyword-marked.
                helper.setText(R.id.txt_nearby, ViewHelpUtils.getDistance(merchantInfo.getDistance()));
                helper.setText(R.id.txt_desc, Html.fromHtml(ViewHelpUtils.getKeywordString(keyword, merchantInfo.getAddress())));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2ShopHome(mContext, merchantInfo);
                    }
                });
                break;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
