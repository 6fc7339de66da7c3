/*
 * Builds a numeric keypad entirely in code: four rows of three keys, where digit keys report their
 * current label and the delete key reports a delete to one optional listener. init fills digitKeys
 * with the ten digit views in the order 1–9 then 0. shuffleKeyboard later relabels exactly those
 * views. Clicks read both the listener and the label when they happen, so the listener can be set
 * and the keys shuffled at any time after construction.
 */
package com.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数字键盘: rows 1-2-3, 4-5-6, 7-8-9 and [blank]-0-[delete]. shuffleKeyboard() deals the ten
 * digits onto the digit keys in random order.
 */
public class XNumberKeyboardView extends LinearLayout {

    /**
     * Holds the ten digit TextViews in creation order, 1 to 9 then 0. The blank key is left out
     * because its label is empty, so the size matches the ten digits that shuffleKeyboard deals.
     */
    private final List<TextView> digitKeys = new ArrayList<>();
    /**
     * Read on each click, not captured when the keys are built. While it is null, clicks do
     * nothing.
     */
    private IOnKeyboardListener listener;

    public XNumberKeyboardView(Context context) {
        super(context);
        init();
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD9D9D9);
        // The gap between keys is at least one pixel. At density 1.0, dp(0.5f) gives (int)1.0 = 1.
        // At 0.75 it gives (int)0.875 = 0, which max raises to 1. The grey background shows
        // through these gaps as divider lines.
        int gap = Math.max(1, dp(0.5f));
        setPadding(0, gap, 0, 0);
        // The empty string marks the blank filler key and null marks the delete key. These two
        // sentinels select the branches below and the background colour.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // Every third label starts a new row 52dp high. Index 0 creates the first row, so row
            // is never null at addView.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(52));
                rowParams.bottomMargin = gap;
                addView(row, rowParams);
            }
            View key;
            if (labels[i] == null) {
                ImageView delete = new ImageView(getContext());
                delete.setImageResource(android.R.drawable.ic_input_delete);
                delete.setScaleType(ImageView.ScaleType.CENTER);
                delete.setContentDescription("删除");
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteKeyEvent();
                        }
                    }
                });
                key = delete;
            } else {
                final TextView digit = new TextView(getContext());
                digit.setText(labels[i]);
                digit.setGravity(Gravity.CENTER);
                digit.setTextColor(Color.BLACK);
                digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                if (labels[i].length() > 0) {
                    digitKeys.add(digit);
                    digit.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // The digit is read from the view at click time, so after
                                // shuffleKeyboard the listener gets the digit shown, not the one
                                // the key was built with.
                                listener.onInsertKeyEvent(digit.getText().toString());
                            }
                        }
                    });
                }
                key = digit;
            }
            // Only the empty label counts as blank. The null (delete) label gets the white
            // background like the digits.
            key.setBackground(keyBackground(labels[i] != null && labels[i].length() == 0));
            // Zero width with weight 1 gives three equal columns. Only the first two columns get a
            // right margin, so vertical lines appear between keys but not at the right edge.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i % 3 != 2) {
                params.rightMargin = gap;
            }
            row.addView(key, params);
        }
    }

    /**
     * White keys that darken while pressed; the blank key stays grey.
     */
    private StateListDrawable keyBackground(boolean blank) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state must be added first, because the empty state set matches every state.
        // If it came first, the pressed colour would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFE5E5E5));
        drawable.addState(new int[]{}, new ColorDrawable(blank ? 0xFFF2F2F2 : Color.WHITE));
        return drawable;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 52dp at density
        // 2.0 gives 104.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 打乱数字键顺序
     */
    public void shuffleKeyboard() {
        List<String> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            digits.add(String.valueOf(i));
        }
        // Each of the ten keys receives a distinct digit, because the shuffled list holds 0–9
        // exactly once and digitKeys has ten entries.
        Collections.shuffle(digits);
        for (int i = 0; i < digitKeys.size(); i++) {
            digitKeys.get(i).setText(digits.get(i));
        }
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    public interface IOnKeyboardListener {

        /**
         * text: the digit pressed
         */
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent();
    }
}
