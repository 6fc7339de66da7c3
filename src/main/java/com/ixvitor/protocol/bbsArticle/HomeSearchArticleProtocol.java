/*
 * Builds the article search request: getMethodName names the bbsArticle/homeSearchArticle
 * endpoint, setParam adds keyword, space, action and paging parameters, and the nested Callback
 * receives BbsArticleData results.
 */
package com.ixvitor.protocol.bbsArticle;

import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 动态(文章)搜索 协议
 */
public class HomeSearchArticleProtocol extends OKHttpRequest<BbsArticleData> {

    @Override
    public String getMethodName() {
        return "bbsArticle/homeSearchArticle";
    }

    public void setParam(String keyword,String spaceId,String actionId, int pageNum,int pageSize){
        addParam("actionId",actionId);
        addParam("spaceId",spaceId);
        addParam("keyword",keyword);
        addParam("pageNum",pageNum);
        addParam("pageSize",pageSize);
    }

    /**
     * Short form for a plain keyword search; for example setParam("tea", 1, 20) adds actionId "",
     * spaceId "", keyword "tea", pageNum 1 and pageSize 20.
     */
    public void setParam(String keyword,int pageNum,int pageSize){
        setParam(keyword,"","",pageNum,pageSize);
    }

    public HomeSearchArticleProtocol(ProtocolCallback callback) {
        super(BbsArticleData.class, callback);
    }
    public interface Callback extends ProtocolCallback<BbsArticleData> {

    }
}
