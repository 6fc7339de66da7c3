/*
 * Row container that exposes its first EditText child and that field's text, with an empty string
 * when the row has no EditText.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入行: a row holding a label and one EditText.
 */
public class ShakeLinearlayout extends LinearLayout {

    public ShakeLinearlayout(Context context) {
        super(context);
    }

    public ShakeLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The row's EditText child, or null.
     */
    public EditText getEditText() {
        // Only direct children are searched, and the first match wins; an EditText inside a nested
        // layout is not found.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                return (EditText) getChildAt(i);
            }
        }
        return null;
    }

    public String getText() {
        EditText editText = getEditText();
        return editText == null ? "" : editText.getText().toString();
    }
}
