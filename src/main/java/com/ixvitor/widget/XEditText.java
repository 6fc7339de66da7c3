/*
 * An EditText that reformats its own text after every change. A TextWatcher calls format, which
 * strips every separator, re-splits the text by the group lengths in pattern and joins the groups
 * with the separator. The formatting flag stops the write-back from formatting again.
 * getNonSeparatorText returns the text without separators, and a tap on the right compound
 * drawable clears the field.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that groups its input with a separator, by default a phone number as "138 0013 8000"
 * (pattern 3-4-4, separator " "). A right marker drawable, when set, clears the text on tap.
 */
public class XEditText extends EditText {

    private int[] pattern = {3, 4, 4};
    private String separator = " ";
    /**
     * True only while format writes into the Editable; that replace fires afterTextChanged again,
     * and this flag makes the nested call return at once.
     */
    private boolean formatting;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    public void setPattern(int[] pattern) {
        this.pattern = pattern;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public String getNonSeparatorText() {
        String text = getText().toString();
        // format never inserts an empty separator, so the text is returned whole in that case.
        return separator.isEmpty() ? text : text.replace(separator, "");
    }

    public void setRightMarkerDrawable(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable, the one set by
        // setRightMarkerDrawable.
        Drawable marker = getCompoundDrawables()[2];
        // A tap counts only on release, and only when x falls within the drawable's intrinsic
        // width left of the right padding; other touches go to EditText.
        if (marker != null && isEnabled() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - marker.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Re-inserts the separators after each group of the pattern; text past the pattern is kept as
     * it is.
     */
    private void format(Editable s) {
        if (formatting || separator.isEmpty()) {
            return;
        }
        // Example: "1380013800" becomes "138 0013 800" because the last group takes only what is
        // left, and "138001380001" becomes "138 0013 80001" because text past the pattern is
        // appended with no separator.
        String raw = s.toString().replace(separator, "");
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (int group : pattern) {
            if (index >= raw.length()) {
                break;
            }
            if (index > 0) {
                sb.append(separator);
            }
            int end = Math.min(raw.length(), index + group);
            sb.append(raw, index, end);
            index = end;
        }
        sb.append(raw.substring(index));
        // Writing only when the result differs avoids a needless replace and the listener round it
        // would trigger.
        if (!sb.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), sb);
            formatting = false;
        }
    }
}
