/*
 * Horizontal row of tabs for a ViewPager. setViewPager inflates one tab per adapter page from the
 * layout set by setCustomTabView, which must be called first, and subscribes to page changes. The
 * listener stores the current page and swipe fraction, and dispatchDraw paints the indicator from
 * them after the children, sliding toward the next tab during a swipe. A tap on a tab sets the
 * pager's current item.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row for a ViewPager: one tab per page (the page title), an indicator line under the current
 * page that follows the swipe, and a tap on a tab selects its page.
 */
public class SlidingTabLayout extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private int position;
    /**
     * Fraction from 0 to 1 of the way from page position to the next one, as reported by the
     * pager.
     */
    private float positionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * layoutResId: the tab layout; textViewId: the TextView in it that shows the title
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.tabViewLayoutId = layoutResId;
        this.tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gets no tabs, but the page listener below is still added.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int page = i;
            // Inflated against this layout so its layout params are LinearLayout ones, but not
            // attached until addView.
            View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, this, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            addView(tab);
        }
        // Sets the starting page before any scroll event arrives, for a pager already past page 0.
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float offset, int offsetPixels) {
                position = pos;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int pos) {
                position = pos;
                // Resetting the offset puts the bar exactly under the selected tab.
                positionOffset = 0;
                invalidate();
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the bar lies on top of the tabs.
        super.dispatchDraw(canvas);
        View tab = getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(position + 1);
        if (next != null && positionOffset > 0) {
            // Example: position 1 at 100–200, next tab at 200–320, offset 0.5: the bar spans 150
            // to 260.
            left += (next.getLeft() - left) * positionOffset;
            right += (next.getRight() - right) * positionOffset;
        }
        // The bar is 2 dp tall at the bottom edge.
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }
}
