/*
 * Opens a forum article in the browser screen and, when the intent carries a BbsArticle, adds
 * favourite and share icons to the toolbar. Only with a network connection does it query the
 * favourite state through CollectionDelegate and give the share icon its listener; offline, both
 * icons appear but no listener is set for them here. After a login it checks the favourite state
 * again, so the icon switches from the login redirect to the real toggle.
 */
package com.ixvitor.ui.browser;

import alsj.com.EhomeCompany.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixvitor.bean.BbsArticle;
import com.ixvitor.ui.article.delegate.CollectionDelegate;
import com.ixvitor.utils.ShareUtils;
import com.library.utils.SystemUtil;

public class ArticleBrowserActivity extends BrowserActivity {

    private BbsArticle bbsArticle;
    /**
     * Kept as a field so onLoginSuccess can run the favourite check again on the same icon.
     */
    private ImageView imgvFav;

    @Override
    public void initActivity() {
        super.initActivity();
        bbsArticle = (BbsArticle) getIntent().getSerializableExtra("BbsArticle.key");
        if (bbsArticle != null) {
            imgvFav = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_title_imageview, null);
            // Starts with the not-collected image until the server answers.
            imgvFav.setImageResource(R.mipmap.icon_case_collection);
            getToolBarDelegate().addMenu(imgvFav);
            ImageView imgvShare = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_title_imageview, null);
            imgvShare.setImageResource(R.mipmap.icon_case_share2);
            getToolBarDelegate().addMenu(imgvShare);
            if (SystemUtil.isNetworkConected(getActivity())) {
                CollectionDelegate.checkCollection(bbsArticle.getId(), bbsArticle.getArticleTitle(), imgvFav, R.mipmap.icon_case_collection, R.mipmap.icon_case_collection_press);
                imgvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.share(mContext, ShareUtils.getShareBbsArticle(bbsArticle));
                    }
                }
                );
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Both checks cover intents without an article, where no favourite icon was built.
        if (bbsArticle != null && imgvFav != null)
            CollectionDelegate.checkCollection(bbsArticle.getId(), bbsArticle.getArticleTitle(), imgvFav, R.mipmap.icon_case_collection, R.mipmap.icon_case_collection_press);

    }
}
