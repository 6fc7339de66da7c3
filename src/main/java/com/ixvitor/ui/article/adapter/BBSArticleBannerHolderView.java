/*
 * Fills one banner page from an article. initView looks up the date, title, description and cover
 * views once, and updateUI writes an article's data into them each time a page is shown. The
 * description row is hidden when the article has no intro.
 */
package com.ixvitor.ui.article.adapter;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.bean.BbsArticle;
import com.bigkoo.convenientbanner.holder.Holder;
import com.library.widget.AppImageView;

public class BBSArticleBannerHolderView extends Holder<BbsArticle>{

    /**
     * Assigned in initView; updateUI relies on these being set first.
     */
    private TextView txtDate;
    private TextView txtTitle;
    private TextView txtDesc;
    private AppImageView imageView;

    public BBSArticleBannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View view) {
        txtDate = (TextView) view.findViewById(R.id.txt_date);
        txtTitle = (TextView) view.findViewById(com.library.R.id.txt_title);
        txtDesc = (TextView) view.findViewById(R.id.txt_desc);
        imageView = (AppImageView) view.findViewById(R.id.imgv_logo);
    }

    @Override
    public void updateUI(BbsArticle data) {
        imageView.loadImage(data.getArticleCover(),R.mipmap.placeholder_products_big);
        txtTitle.setText(data.getArticleTitle());
        // Keeps the text before the first space and turns dashes into dots, so a value in the form
        // yyyy-MM-dd HH:mm:ss is shown as yyyy.MM.dd; a value with no space is kept whole.
        String date = data.getUpdateDate().split(" ")[0];
        txtDate.setText(date.replaceAll("-","."));
        // TextUtils.isEmpty covers both null and "", and visibility is set in both branches
        // because the holder may be reused for another article.
        if(!TextUtils.isEmpty(data.getArticleIntro())){
            txtDesc.setText(data.getArticleIntro());
            txtDesc.setVisibility(View.VISIBLE);
        }else{
            txtDesc.setVisibility(View.GONE);
        }
    }
}
