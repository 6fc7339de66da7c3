/*
 * A fluent builder that records margins and a snap method. In build it makes a new horizontal
 * RecyclerView: a LinearLayoutManager lays the items in a row, and an item decoration turns the dp
 * margins into pixels for every item and adds the head/tail margin at the first and last. A snap
 * helper chosen by snapMethod is then attached. Setters return the builder so calls chain, and
 * each build creates a separate view from the current values.
 */
package com.ixvitor.widget.snappyrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds a horizontal RecyclerView whose items snap into place after a swipe. Snap method 1 lets a
 * fling pass several items; 2 moves one item per swipe.
 */
public class SnappingSwipingViewBuilder {

    private final Context context;
    private float headTailExtraMarginDp;
    private float leftDp, topDp, rightDp, bottomDp;
    private int snapMethod = 1;

    public SnappingSwipingViewBuilder(Context context) {
        this.context = context;
    }

    /**
     * Extra space before the first and after the last item.
     */
    public SnappingSwipingViewBuilder setHeadTailExtraMarginDp(float dp) {
        this.headTailExtraMarginDp = dp;
        return this;
    }

    public SnappingSwipingViewBuilder setItemMarginDp(float left, float top, float right, float bottom) {
        this.leftDp = left;
        this.topDp = top;
        this.rightDp = right;
        this.bottomDp = bottom;
        return this;
    }

    public SnappingSwipingViewBuilder setSnapMethod(int snapMethod) {
        this.snapMethod = snapMethod;
        return this;
    }

    public RecyclerView build() {
        // density converts dp to px, and the casts below truncate; for example, 8 dp at density 3
        // gives 24 px, and 2.5 dp at density 1.5 gives 3 px rather than 3.75.
        final float density = context.getResources().getDisplayMetrics().density;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Without an adapter, last is -1.
                int last = parent.getAdapter() == null ? -1 : parent.getAdapter().getItemCount() - 1;
                outRect.set((int) (leftDp * density), (int) (topDp * density), (int) (rightDp * density), (int) (bottomDp * density));
                // With a single item, its position is both 0 and last, so both of its ends get the
                // extra margin.
                if (position == 0) {
                    outRect.left += (int) (headTailExtraMarginDp * density);
                }
                if (position == last) {
                    outRect.right += (int) (headTailExtraMarginDp * density);
                }
            }
        });
        // Any value other than 2, including the default of 1, falls to LinearSnapHelper.
        if (snapMethod == 2) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        } else {
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        }
        return recyclerView;
    }
}
