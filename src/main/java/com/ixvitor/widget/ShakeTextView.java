/*
 * Label text view that plays a short horizontal shake whenever it goes from not visible to
 * visible; isVisibility reports whether it is visible now.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 输入框上方的提示标签: it gives a short shake each time it turns visible.
 */
public class ShakeTextView extends TextView {

    public ShakeTextView(Context context) {
        super(context);
    }

    public ShakeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVisibility() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before super changes the state; afterwards a real change could not be told from a
        // repeat of the same visibility.
        boolean show = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (show) {
            // Offset up to 4 dp; CycleInterpolator(2) swings it right and left twice within 300
            // ms, ending where it started.
            TranslateAnimation shake = new TranslateAnimation(0, getResources().getDisplayMetrics().density * 4, 0, 0);
            shake.setDuration(300);
            shake.setInterpolator(new CycleInterpolator(2));
            startAnimation(shake);
        }
    }
}
