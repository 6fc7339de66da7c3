/*
 * Paged list of the articles in one section. The title comes from the title extra, and requests
 * carry the section id from the id extra.
 */
package com.ixvitor.ui.article;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.bbsArticle.ListBbsArticleBySectionIdProtocol;
import com.ixvitor.ui.article.adapter.BBSArticleAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class BbsArticleListActivity extends BaseListActivity<BbsArticleData>{

    private int sectionId;
    private String title;

    @Override
    public void initActivity() {
        title = getIntent().getStringExtra("title");
        setTitle(title);
    }

    @Override
    public List getData(BbsArticleData obj) {
        // Each response's article list is handed to the base list unchanged.
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new BBSArticleAdapter(null);
    }

    @Override
    public HashMap<String, String> getParams_2() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sectionId", String.valueOf(sectionId));
        return params;
    }

    @Override
    public OKHttpRequest initProtocol() {
        // sectionId is set only here, so getParams_2 sends the string 0 if it runs before
        // initProtocol or if the intent has no id extra.
        sectionId = getIntent().getIntExtra("id",0);
        return new ListBbsArticleBySectionIdProtocol(protocolCallback);
    }
}
