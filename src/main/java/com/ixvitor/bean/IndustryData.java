/*
 * LitePal row of an industry with two cover images. Its categories live in the CategoryData table,
 * linked by parentId. categoryList, index and isSelect are not columns. getIndustryDataFromDB
 * loads every industry and then queries each one's categories. saveIndustryData2DB empties both
 * tables before writing the given list.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * Industry with its categories; LitePal-stored (categories in their own table, by parentId).
 */
public class IndustryData extends DataSupport implements Serializable {

    private int id;
    private String name;
    private String coverHigh;
    private String coverLow;
    @Column(ignore = true)
    private List<CategoryData> categoryList;
    /**
     * View state: position in the industry list and selection.
     */
    @Column(ignore = true)
    private int index;
    @Column(ignore = true)
    private boolean isSelect;

    public static List<IndustryData> getIndustryDataFromDB() {
        List<IndustryData> list = DataSupport.findAll(IndustryData.class);
        for (IndustryData industry : list) {
            // One query per industry, so n industries cost n + 1 queries. Only categories whose
            // parentId equals this industry's id are attached; an industry with none gets the
            // result of an empty match.
            industry.categoryList = DataSupport.where("parentId = ?", String.valueOf(industry.id)).find(CategoryData.class);
        }
        return list;
    }

    /**
     * Replaces the stored industries and categories.
     */
    public static void saveIndustryData2DB(List<IndustryData> list) {
        // Both tables are emptied before the null check, so a null list leaves no industries or
        // categories stored.
        DataSupport.deleteAll(IndustryData.class);
        DataSupport.deleteAll(CategoryData.class);
        if (list == null) return;
        // Industries are saved before their categories. Categories are saved as given, so their
        // parentId must already equal the industry's id for a later load to find them.
        DataSupport.saveAll(list);
        for (IndustryData industry : list) {
            if (industry.categoryList != null) DataSupport.saveAll(industry.categoryList);
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverHigh() {
        return coverHigh;
    }

    public String getCoverLow() {
        return coverLow;
    }

    public List<CategoryData> getCategoryList() {
        return categoryList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
