/*
 * Selectable entry for multi-item adapter lists, extending Item. It holds a parent id and name,
 * the list of ids it covers, an optional cover and foreign name, and selection state. getItemType
 * always returns TYPE_SRTLE, so every Action uses one view type.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class Action extends Item implements Serializable,MultiItemEntity {

    /**
     * 标题
     */
    public static final Integer TYPE_SRTLE = 1;
    /**
     * -1 means no position has been chosen yet.
     */
    private int selectPos=-1;
    private String cover;

    public Action() {}

    /**
     * Builds an entry under parent pid; allIds is assigned by reference, so later changes to the
     * caller's list show up here.
     */
    public Action(int pid, String name, String parentName, List<Integer> allIds) {
        setName(name);
        this.parentId = pid;
        this.parentName=parentName;
        this.allIds = allIds;
    }

    private String parentName;

    public Action(String name, boolean isSelect) {
        setName(name);
        setSelect(isSelect);
    }

    private int parentId;
    private List<Integer> allIds;

    private boolean isSelect=false;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public List<Integer> getAllIds() {
        return allIds;
    }

    public String getParentName() {
        return parentName;
    }
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    private String foreignName;
    /**
     * Key string for storing or passing an Action, which is Serializable.
     */
    public static final String KEY = "Action.key";

    public String getForeignName() {
        return foreignName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setForeignName(String foreignName) {
        this.foreignName = foreignName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
    @Override
    public int getItemType() {
        return TYPE_SRTLE;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

}
