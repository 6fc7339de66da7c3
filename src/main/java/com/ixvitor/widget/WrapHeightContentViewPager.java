/*
 * A ViewPager sized to the page at the current item. Pages register a view per position in a map.
 * onMeasure measures the view for getCurrentItem with an unbounded height and uses that as an
 * exact height. updateHeight requests a new layout so the height can follow a page change, and a
 * flag read by both touch methods lets swiping be turned off.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager as tall as the current page's view. Pages register their root view with
 * setViewPosition; updateHeight re-measures after a page change. setScrollble(false) turns
 * swiping off.
 */
public class WrapHeightContentViewPager extends ViewPager {

    /**
     * Keyed by page position; a later setViewPosition for the same position replaces the earlier
     * view.
     */
    private final HashMap<Integer, View> views = new HashMap<>();
    private boolean scrollble = true;

    public WrapHeightContentViewPager(Context context) {
        super(context);
    }

    public WrapHeightContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPosition(View view, int position) {
        views.put(position, view);
    }

    /**
     * Only requests layout when a view is registered for position; the measure itself always uses
     * the current item, not this position.
     */
    public void updateHeight(int position) {
        if (views.containsKey(position)) {
            requestLayout();
        }
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unregistered current item, or one that measures 0 high, leaves the parent's height
        // spec unchanged.
        View view = views.get(getCurrentItem());
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (view.getMeasuredHeight() > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, the short-circuit returns false without calling ViewPager, so
        // touches neither start nor continue a swipe.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
