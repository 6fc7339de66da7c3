/*
 * Requests the top cover images as BbsArticleData, with no parameters supplied by the caller.
 */
package com.ixvitor.protocol.bbsArticle;

import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 阿腊圈 -  取封面图片
 */
public class ListTopCoversProtovol extends OKHttpRequest<BbsArticleData> {

    @Override
    public String getMethodName() {
        return "bbsArticle/listTopCovers";
    }


    /**
     * The paging values are fixed here as the strings "0" and "1", so every instance carries them
     * from construction and the class has no setParam.
     */
    public ListTopCoversProtovol(ProtocolCallback callback) {
        super(BbsArticleData.class, callback);
        addParam("pageSize","0");
        addParam("pageNum","1");
    }
    public interface Callback extends ProtocolCallback<BbsArticleData> {

    }
}
