/*
 * Requests the articles of one section, page by page, as BbsArticleData; the constructor adds no
 * parameters, so the section id and paging come only from setParam.
 */
package com.ixvitor.protocol.bbsArticle;

import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 阿腊圈 - 全部、推荐等类型按板块获取
 */
public class ListBbsArticleBySectionIdProtocol extends OKHttpRequest<BbsArticleData> {
    @Override
    public String getMethodName() {
        return "bbsArticle/listBbsArticleBySectionId";
    }

    /**
     * The pageNo argument is sent under the key "pageNum", the same key the search request uses,
     * so callers pass the same page value to both.
     */
    public void setParam(String sectionId,int pageNo ,int pageSize){
        addParam("sectionId",sectionId);
        addParam("pageNum",pageNo);
        addParam("pageSize",pageSize);
    }

    public ListBbsArticleBySectionIdProtocol(ProtocolCallback callback) {
        super(BbsArticleData.class, callback);
    }

    public interface Callback extends ProtocolCallback<BbsArticleData> {

    }

}
