/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager registers a page listener
 * and builds one weighted tab per adapter page. Page scrolls update currentPosition and
 * currentOffset for the indicator, and page selection updates selectedPosition, which
 * updateTabStyles uses for color and weight. onDraw paints the sliding indicator beneath the
 * children, and dispatchDraw paints the badges over them. Both redraw only after invalidate.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one equal-width tab per page title, an indicator under the current
 * tab that follows the paging, and a click on a tab selects its page. Options: bold selected tab,
 * "title-count" titles shown on two lines, and a badge per tab.
 */
public class MPagerSlidingTabStrip extends LinearLayout {

    /**
     * ARGB colors: unselected tab text, and selected text, which the indicator shares.
     */
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFFFF5A5F;

    private ViewPager pager;
    /**
     * Page at the left of the viewport, and the fraction from 0 to 1 it has scrolled toward the
     * next page.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * Page last selected by the pager. It drives the tab styles and is kept apart from the scroll
     * position.
     */
    private int selectedPosition;
    private boolean selectIsBold;
    private boolean number;
    /**
     * Tab index mapped to badge count. A count of 0 stays in the map and is skipped when drawing.
     */
    private final SparseIntArray badges = new SparseIntArray();
    /**
     * One paint is reused for the indicator, the badge circle and the badge text, with its color
     * set before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            // Redraws only the indicator; text styles change on selection.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            invalidate();
        }
    };

    public MPagerSlidingTabStrip(Context context) {
        super(context);
        init();
    }

    public MPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // A LinearLayout does not draw itself by default, so onDraw would never run without this.
        setWillNotDraw(false);
    }

    /**
     * Builds the tabs from the pager's adapter, so the adapter must be set first.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from a previous pager so that its scrolling no longer moves this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Starts the indicator and highlight on the pager's current page, with no offset.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentOffset = 0;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter leaves the strip with no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        String text = title == null ? "" : title.toString();
        // lastIndexOf means only the final dash splits: "a-b-3" becomes "a-b" over "3".
        int dash = text.lastIndexOf('-');
        if (number && dash >= 0) {
            // "产品中心-12" -> title over count
            text = text.substring(0, dash) + "\n" + text.substring(dash + 1);
        }
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position selects this tab's page; the page listener then restyles
                // the tabs.
                pager.setCurrentItem(position);
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the strip.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? SELECTED_COLOR : TEXT_COLOR);
            tab.setTypeface(null, selected && selectIsBold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setSelectIsBold(boolean selectIsBold) {
        this.selectIsBold = selectIsBold;
        updateTabStyles();
    }

    /**
     * Titles of the form "title-count" show the count on a second line; applies from the next
     * setViewPager.
     */
    public void setNumber(boolean number) {
        this.number = number;
    }

    /**
     * count &gt; 0 shows the number, -1 a dot, 0 removes the badge.
     */
    public void setToBadgeview(int position, int count) {
        // A count of 0 is stored too; dispatchDraw skips it.
        badges.put(position, count);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // indicator: as wide as the tab text, sliding between tabs while paging
        View current = getChildAt(Math.min(currentPosition, getChildCount() - 1));
        float center = current.getLeft() + current.getWidth() / 2f;
        float width = textWidth((TextView) current);
        // Linear interpolation toward the next tab: at offset 0.25, with centers 100 and 300, the
        // center becomes 150, and the width moves a quarter of the way to the next text width.
        if (currentOffset > 0 && currentPosition + 1 < getChildCount()) {
            View next = getChildAt(currentPosition + 1);
            center += currentOffset * (next.getLeft() + next.getWidth() / 2f - center);
            width += currentOffset * (textWidth((TextView) next) - width);
        }
        paint.setColor(SELECTED_COLOR);
        // A 2dp bar along the bottom edge of the strip.
        canvas.drawRect(center - width / 2, getHeight() - 2 * density, center + width / 2, getHeight(), paint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so that badges sit above the tab text.
        super.dispatchDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < badges.size(); i++) {
            int position = badges.keyAt(i);
            int count = badges.valueAt(i);
            // Skips cleared badges and positions without a built tab.
            if (count == 0 || position >= getChildCount()) {
                continue;
            }
            TextView tab = (TextView) getChildAt(position);
            // The text is centered, so its right edge is half of the width plus text width: tab at
            // 0, width 200 and text 80 give 140, plus a 4dp gap.
            float cx = tab.getLeft() + (tab.getWidth() + textWidth(tab)) / 2f + 4 * density;
            // Roughly the top of a single text line centered in the tab.
            float cy = tab.getHeight() / 2f - tab.getTextSize() / 2f;
            // Badges with numbers use an 8dp radius; dots use 4dp.
            float radius = (count > 0 ? 8 : 4) * density;
            paint.setColor(Color.RED);
            // Shifted by the radius so that the circle's left edge sits at cx.
            canvas.drawCircle(cx + radius, cy, radius, paint);
            if (count > 0) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(10 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                // Counts above 99 are shown as "99+".
                String text = count > 99 ? "99+" : String.valueOf(count);
                // Subtracting half of descent plus ascent centers the text vertically on cy.
                canvas.drawText(text, cx + radius, cy - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }

    /**
     * Width of the widest line of the tab text.
     */
    private float textWidth(TextView tab) {
        float max = 0;
        // Splits on the newline added for number titles, so a two-line tab measures its longer
        // line.
        for (String line : tab.getText().toString().split("\n")) {
            max = Math.max(max, tab.getPaint().measureText(line));
        }
        return max;
    }
}
