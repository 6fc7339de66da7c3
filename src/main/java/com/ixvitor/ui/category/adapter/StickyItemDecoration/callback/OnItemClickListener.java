/*
 * Callback giving the clicked view, its data item and its position.
 */
package com.ixvitor.ui.category.adapter.StickyItemDecoration.callback;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
