/*
 * Holds one BbsArticle, a list of BbsArticle and an int total; total is stored separately and is
 * not derived from the list size.
 */
package com.ixvitor.bean;

import java.util.List;

public class BbsArticleData {
    private BbsArticle bbsArticle;
    private int total;
    private List<BbsArticle> list;


    public BbsArticle getBbsArticle() {
        return bbsArticle;
    }

    public void setBbsArticle(BbsArticle bbsArticle) {
        this.bbsArticle = bbsArticle;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BbsArticle> getList() {
        return list;
    }

    public void setList(List<BbsArticle> list) {
        this.list = list;
    }
}
