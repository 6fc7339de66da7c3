// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity).
package com.chad.library.adapter.base.entity;

/** A row whose view type comes from the item itself. */
public interface MultiItemEntity {
    int getItemType();
}
