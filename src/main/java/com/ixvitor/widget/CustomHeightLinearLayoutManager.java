/*
 * Lets a RecyclerView be measured at a fixed pixel height. While fixedHeight is positive,
 * auto-measure is off and onMeasure reports the spec's width with that height; zero or less brings
 * back normal measurement.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager whose RecyclerView takes a fixed height once one is set (> 0).
 */
public class CustomHeightLinearLayoutManager extends LinearLayoutManager {

    private int fixedHeight;

    public CustomHeightLinearLayoutManager(Context context) {
        super(context);
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
        // requestLayout makes the new height apply in the next measure pass.
        requestLayout();
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure must be off for RecyclerView to call the custom onMeasure below.
        return fixedHeight <= 0;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (fixedHeight > 0) {
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), fixedHeight);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
