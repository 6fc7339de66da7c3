/*
 * Listens to every global layout of the activity's content child, and when the bottom of the
 * visible window frame changes, sets the child's height to that bottom while the keyboard appears
 * to be up, or back to match_parent otherwise. assistActivity has to be called after
 * setContentView, since the constructor reads the content's first child.
 */
package com.ixvitor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * adjustResize does not work in full-screen / translucent-status windows: this shrinks the
 * content to the area the soft keyboard leaves visible.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View childView;
    private final ViewGroup.LayoutParams layoutParams;
    /**
     * Starts at 0, so the first layout pass with a non-zero frame runs the check.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childView = content.getChildAt(0);
        layoutParams = childView.getLayoutParams();
        childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    private void resizeChild() {
        Rect r = new Rect();
        childView.getWindowVisibleDisplayFrame(r);
        // r.bottom is used instead of r.height(), so the area above r.top still counts as usable.
        // With a full height of 1920 and a bottom of 1100, 820 px are covered, more than 480, so
        // the child becomes 1100 px tall.
        int usableHeight = r.bottom;
        if (usableHeight != usableHeightPrevious) {
            int fullHeight = childView.getRootView().getHeight();
            // keyboard shown when more than a quarter of the screen is covered
            if (fullHeight - usableHeight > fullHeight / 4) {
                layoutParams.height = usableHeight;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            childView.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
