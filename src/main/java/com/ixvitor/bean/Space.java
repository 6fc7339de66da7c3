/*
 * Holds one room type as parsed data: its id, name, a second-language name, a cover reference, an
 * action count and its actions. It is the top row of an expandable multi-type list, and the
 * actions are kept in their own field, apart from the sub-item list that the
 * AbstractExpandableItem base keeps for expanding.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 空间: a room type with its actions (expandable header row).
 */
public class Space extends AbstractExpandableItem<Action> implements MultiItemEntity, Serializable {

    private int id;
    private String name;
    private String foreignName;
    private String cover;
    private int actionTotal;
    private List<Action> actionList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getForeignName() {
        return foreignName;
    }

    public String getCover() {
        return cover;
    }

    public int getActionTotal() {
        return actionTotal;
    }

    public List<Action> getActionList() {
        return actionList;
    }

    /**
     * Type 0 and level 0 mark it as a top-level row, so a list that mixes in other row kinds tells
     * it apart by this type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
