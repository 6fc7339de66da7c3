package com.library.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * NestedScrollView that pins views tagged "sticky" (android:tag="sticky") to its top once they
 * would scroll out of sight. A later sticky view pushes the pinned one up. Pinned views are shifted
 * with translationY inside their own parent, so they stay within that parent's bounds.
 */
public class StickyNestedScrollView extends NestedScrollView {

    private static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();

    public StickyNestedScrollView(Context context) {
        super(context);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        updateStickyViews();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickyViews();
    }

    private void findStickyViews(View view) {
        if (STICKY_TAG.equals(view.getTag())) {
            stickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    private void updateStickyViews() {
        int scrollY = getScrollY();
        for (int i = 0; i < stickyViews.size(); i++) {
            View view = stickyViews.get(i);
            int top = topInContent(view);
            int shift = Math.max(0, scrollY - top);
            // pushed up by the next sticky view
            if (i + 1 < stickyViews.size()) {
                shift = Math.min(shift, Math.max(0, topInContent(stickyViews.get(i + 1)) - top - view.getHeight()));
            }
            // kept inside its parent
            if (view.getParent() instanceof View) {
                shift = Math.min(shift, Math.max(0, ((View) view.getParent()).getHeight() - view.getBottom()));
            }
            view.setTranslationY(shift);
            ViewCompat.setTranslationZ(view, shift > 0 ? 1 : 0);
        }
    }

    /**
     * The view's top in the scrolled content, ignoring translation.
     */
    private int topInContent(View view) {
        int top = view.getTop();
        View parent = (View) view.getParent();
        while (parent != null && parent != this) {
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return top;
    }
}
