/*
 * Shows search results for the "keywords" intent extra: the keyword becomes the action-bar title
 * and is passed straight to AutoMatchDelegate to load.
 */
package com.ixvitor.ui.search;

import alsj.com.EhomeCompany.R;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.ui.search.delegate.AutoMatchDelegate;

public class SearchAllResultActivity extends BaseUIActivity {

    private String keywords = "";
    private AutoMatchDelegate autoMatchDelegate;

    @Override
    public void initIntent() {
        super.initIntent();
        // Read in initIntent so that the value is set before initActivity uses it for the title
        // and the query.
        keywords = getIntent().getStringExtra("keywords");
    }

    @Override
    public int getResource() {
        return R.layout.activity_search_allresult;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle(keywords);


        autoMatchDelegate = new AutoMatchDelegate(this);
        addDelegate(autoMatchDelegate);

        autoMatchDelegate.loadKeyWords(keywords);

    }
}
