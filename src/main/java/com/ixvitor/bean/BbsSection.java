/*
 * Forum section bean for an expandable multi-item list, with BbsArticle as the child type. It
 * carries the section id, name, intro, logo, recommendation level and article list, and is
 * Serializable for passing between screens. Both view type and expand level are fixed at 0.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 版块
 */
public class BbsSection extends AbstractExpandableItem<BbsArticle> implements Serializable, MultiItemEntity {

    private int id;//版块Id
    private String sectionName;//版块名称
    private String sectionIntro;//版块介绍
    private String sectionLogo;//版块LOGO
    /**
     * The JSON key level is mapped to levelStr, so it does not clash with the int getLevel
     * overridden below.
     */
    @SerializedName("level")
    private String levelStr;//版块推荐级别
    /**
     * Article count kept separately from articleList, so it can differ from the list's size.
     */
    private int articleTotal;
    private List<BbsArticle> articleList;//文章


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionIntro() {
        return sectionIntro;
    }

    public void setSectionIntro(String sectionIntro) {
        this.sectionIntro = sectionIntro;
    }

    public String getSectionLogo() {
        return sectionLogo;
    }

    public void setSectionLogo(String sectionLogo) {
        this.sectionLogo = sectionLogo;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public int getArticleTotal() {
        return articleTotal;
    }

    public void setArticleTotal(int articleTotal) {
        this.articleTotal = articleTotal;
    }

    public List<BbsArticle> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<BbsArticle> articleList) {
        this.articleList = articleList;
    }

    @Override
    public int getItemType() {
        // Always 0, so every section uses the same view type.
        return 0;
    }

    @Override
    public int getLevel() {
        // Always 0, so each section is a top-level expandable node whatever levelStr holds.
        return 0;
    }
}
