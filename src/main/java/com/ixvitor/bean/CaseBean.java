/*
 * List item for case entries, extending Item. It carries brand, creation time, description, title,
 * comment and like counts and a page total, plus a view type and grid span. The two-argument
 * constructor sets the view type and span; the no-argument one leaves both at 0.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CaseBean extends Item implements MultiItemEntity,Serializable {

    private String brand;
    private String creatTime;
    private String desc;  //描述信息
    private String title;

    /**
     * View types IMG_TEXT 1 and IMG 2; the span constants 2 and 1 are the full and reduced span
     * values for spanSize.
     */
    public static final int IMG_TEXT = 1;
    public static final int IMG = 2;
    public static final int IMG_TEXT_SPAN_SIZE = 2;
    public static final int IMG_TEXT_SPAN_SIZE_MIN = 1;
    /**
     * Key string for storing or passing a CaseBean, which is Serializable.
     */
    public static final String KEY = "CaseBean.key";

    /**
     * Returns itemType as stored; after the no-argument constructor it is 0, which matches neither
     * IMG_TEXT nor IMG.
     */
    public int getItemType() {
        return itemType;
    }

    private String discuss;
    /**
     * Likes and discuss counts are strings, so any arithmetic on them needs parsing by the caller.
     */
    private String likes;
    private int itemType;
    private int spanSize;
    private int totalPage;

    public CaseBean(int type, int span) {
        itemType = type;
        spanSize = span;

    }

    public CaseBean() {
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getDiscuss() {
        return discuss;
    }

    public void setDiscuss(String discuss) {
        this.discuss = discuss;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
