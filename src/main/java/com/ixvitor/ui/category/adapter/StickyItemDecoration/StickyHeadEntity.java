package com.ixvitor.ui.category.adapter.StickyItemDecoration;

/**
 * One row of a sticky-head list: the data and its view type (the head type or a normal row).
 */
public class StickyHeadEntity<T> {

    private final T data;
    private final int itemType;

    /**
     * stickyHeadName: the head's title; the rows show it from their data.
     */
    public StickyHeadEntity(T data, int itemType, String stickyHeadName) {
        this.data = data;
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }
}
