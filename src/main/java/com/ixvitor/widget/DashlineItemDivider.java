/*
 * Draws a grey dashed line in a gap under the visible rows of a RecyclerView. getItemOffsets
 * reserves 2 pixels below each item, and onDraw strokes a 2-pixel line through that gap across the
 * list's width inside its horizontal padding.
 */
package com.ixvitor.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 虚线分割线, drawn under every row but the last.
 */
public class DashlineItemDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashlineItemDivider() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(2);
        // Dashes are 8 pixels on and 6 pixels off.
        paint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset applies to every item, including the last one, so the list also keeps a
        // 2-pixel gap at its end.
        outRect.set(0, 0, 0, 2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The bound is childCount - 1, so the last attached child gets no line, even when further
        // items exist beyond it.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // y is one pixel below the child, the middle of the 2-pixel gap, so the 2-pixel stroke
            // fills it exactly.
            float y = child.getBottom() + 1;
            path.reset();
            path.moveTo(parent.getPaddingLeft(), y);
            path.lineTo(parent.getWidth() - parent.getPaddingRight(), y);
            c.drawPath(path, paint);
        }
    }
}
