/*
 * Draws one horizontal dashed line across the full width of the view, centred vertically.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 */

public class DashLineView extends View {

    private Paint mPaint;
    private Path mPath;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML-inflation constructor exists. The paint uses a 3px stroke with dashes 5px
        // on and 5px off.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.dash_line));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        // The line sits at half the height, so a 20px tall view draws it at y = 10. The path is
        // reset on each draw so that segments do not accumulate.
        int y0 = height / 2;
        mPath.reset();
        mPath.moveTo(0, y0);
        mPath.lineTo(getWidth(), y0);
        canvas.drawPath(mPath, mPaint);
    }
}
