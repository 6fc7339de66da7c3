/*
 * Horizontally scrolling row of text tabs with a coloured bar under the selected one. setData
 * rebuilds the tabs from a list of titles and re-applies the current selection. selectItem
 * recolours every tab, scrolls the chosen one toward the centre and triggers a redraw. onDraw
 * paints the bar under whatever child index is stored in selected. A tap runs selectItem before
 * the listener, so the listener already sees the new selection.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 横向文字标签条 (不绑定 ViewPager): a tap selects the tab and calls the listener; selectItem only
 * selects.
 */
public class MSlidingTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#FF5A5F");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private OnTabClickListener onTabClickListener;
    private boolean selectIsBold;
    private int selected;

    public MSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to at least the strip's width when the tabs are narrower than
        // it.
        setFillViewport(true);
        // Layouts skip onDraw by default; without this the indicator bar would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setData(List<String> titles) {
        // Old tabs are removed, so repeated calls replace the tabs instead of appending to them.
        tabsContainer.removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < titles.size(); i++) {
            // Each tab's listener captures its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                    if (onTabClickListener != null) {
                        onTabClickListener.onClick(position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // An earlier selection survives if the new list still has that index; otherwise the first
        // tab is chosen. Example: selected 4 with three titles falls back to 0.
        selectItem(selected < titles.size() ? selected : 0);
    }

    public void selectItem(int position) {
        // The index is not range-checked; if no child has it, every tab is styled normally and no
        // bar is drawn, because getChildAt returns null.
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(selectIsBold && i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        final View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // 把选中项滚到可见处
            post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs once layout has placed the tab. The target centres the
                    // tab: with a 400-pixel strip and a 100-pixel tab at left 500, it scrolls to
                    // 500 - 150 = 350.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    public void setSelectIsBold(boolean selectIsBold) {
        // Takes effect on the next selectItem or setData, not on tabs already styled.
        this.selectIsBold = selectIsBold;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            // The 12 dp inset matches the tab's side padding from setData, so the bar spans the
            // text width, 2 dp tall at the bottom edge.
            int inset = dp(12);
            canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(2), tab.getRight() - inset, getHeight(), indicatorPaint);
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 12 dp at density 1.5 gives 18.5, cast to 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnTabClickListener {
        void onClick(int position);
    }
}
