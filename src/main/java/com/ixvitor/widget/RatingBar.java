/*
 * Draws a row of five stars, each 14 dp wide with 3 dp gaps, filling those whose index is below
 * star in gold and the rest in grey. onMeasure asks for exactly that row size, and onDraw builds
 * each star as a ten-point path around its own centre.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级: five stars, the first {@code star} of them filled.
 */
public class RatingBar extends View {

    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int starSize;
    private final int gap;
    /**
     * Not clamped: 0 or less fills no star, 5 or more fills all five.
     */
    private int star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (14 * density);
        gap = (int) (3 * density);
    }

    public void setStar(int star) {
        this.star = star;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size at density 2: 5×28 + 4×6 = 164 by 28 pixels; resolveSize lets the
        // parent's spec cap or replace it.
        setMeasuredDimension(resolveSize(COUNT * starSize + (COUNT - 1) * gap, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = starSize / 2f;
        // Stars are centred vertically in whatever height the view gets.
        float cy = getHeight() / 2f;
        for (int i = 0; i < COUNT; i++) {
            // Centres step by starSize + gap from the left edge: at density 2 (r 14) they fall at
            // 14, 48, 82, 116 and 150.
            float cx = i * (starSize + gap) + r;
            // 五角星: 外点与内点交替, 从正上方开始
            path.reset();
            for (int k = 0; k < 10; k++) {
                // Steps of 36 degrees, so ten points go once around the centre; the 0.4 factor
                // below sets how deep the notches between tips are.
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float radius = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(i < star ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            canvas.drawPath(path, paint);
        }
    }
}
