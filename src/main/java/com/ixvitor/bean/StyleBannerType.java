/*
 * Gives a style tab its label and the view type that the multi-type list uses to pick its layout;
 * neither field has a setter here.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Style tab; itemType 1 normal, 2 pressed.
 */
public class StyleBannerType implements MultiItemEntity {

    private String name;
    private int itemType;

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
