package com.ixvitor.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * Category of an industry (parentId = the industry's id); LitePal-stored with IndustryData.
 */
public class CategoryData extends DataSupport implements Serializable {

    public static final String KEY = "CategoryData.key";
    public static final String LEVEL_TYPE = "CategoryData.levelType";
    /**
     * Level of the item opened in the nearby-shop list: an industry or one of its categories.
     */
    public static final int FRIST_LEVEL = 1;
    public static final int SECOND_LEVEL = 2;

    private int id;
    private int parentId;
    private String name;
    private String coverLow;
    /**
     * View state: 2 sticky header, 1 category.
     */
    @Column(ignore = true)
    private int itemType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverLow() {
        return coverLow;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
