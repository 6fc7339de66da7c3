/*
 * Serializable article item for a multi-type list adapter. getItemType returns whatever itemType
 * was set, so one list can mix row layouts.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 文章
 */
public class BbsArticle implements MultiItemEntity, Serializable {

    private int id;
    /**
     * Set in some lists (e.g. favourites) where id is not the article's id.
     */
    private Integer articleId;
    private String articleTitle;
    private String articleIntro;
    private String articleCover;
    private String dimensionNames;
    private String updateDate;
    private int itemType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleIntro() {
        return articleIntro;
    }

    public String getArticleCover() {
        return articleCover;
    }

    public String getDimensionNames() {
        return dimensionNames;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
