/*
 * Adds a tap-to-clear icon to the right end of an EditText. Each constructor calls init, which
 * picks the icon, makes sure it has bounds, and installs a TextWatcher so updateClearIcon runs
 * after every text change. updateClearIcon puts the icon in the right compound slot only while the
 * field has text. onTouchEvent treats a finger release over that area as a clear: it empties the
 * text, which in turn hides the icon, and then notifies the listener.
 */
package com.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at the right end, shown while there is text. Tapping it empties the
 * field and calls the OnClearEditTextListener. A drawableRight from the layout is used as the icon.
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText {

    private Drawable clearDrawable;
    private OnClearEditTextListener onClearEditTextListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right slot in left, top, right, bottom order. It must be read here,
        // before updateClearIcon empties that slot for a blank field.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // The fallback icon is a square 1.2 times the text size; 40px text gives a 48px icon.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        } else if (clearDrawable.getBounds().isEmpty()) {
            // setCompoundDrawables draws with the drawable's existing bounds, so an icon with
            // empty bounds would stay invisible.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = length() > 0 ? clearDrawable : null;
        // Calls setCompoundDrawables only when the right slot differs from the wanted state.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release anywhere from the icon's left edge to the view's right edge counts as a tap:
        // width 500, right padding 10 and icon width 48 accept x from 442.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // setText triggers afterTextChanged, which removes the icon before the listener runs.
            setText("");
            if (onClearEditTextListener != null) {
                onClearEditTextListener.onCancel();
            }
        }
        // The event still reaches EditText, so focus and cursor handling go on as usual.
        return super.onTouchEvent(event);
    }

    public void setOnCancelListener(OnClearEditTextListener listener) {
        this.onClearEditTextListener = listener;
    }

    /**
     * 清除按钮点击
     */
    public interface OnClearEditTextListener {
        void onCancel();
    }
}
