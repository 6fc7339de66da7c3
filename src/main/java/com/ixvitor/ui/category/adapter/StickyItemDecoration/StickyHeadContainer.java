package com.ixvitor.ui.category.adapter.StickyItemDecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the floating copy of the current section head above the list. StickyItemDecoration tells
 * it which head to show (DataCallback fills the copy) and how far the next head pushes it up.
 */
public class StickyHeadContainer extends FrameLayout {

    private DataCallback dataCallback;
    private int dataPosition = -1;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Adapter position of the head to show; the callback runs only when it changes.
     */
    void onDataChange(int position) {
        if (position != dataPosition) {
            dataPosition = position;
            if (dataCallback != null) {
                dataCallback.onDataChange(position);
            }
        }
    }

    /**
     * Moves the head by offset (<= 0) from its resting place.
     */
    public void scrollChild(int offset) {
        View child = getChildAt(0);
        if (child != null) {
            child.setTranslationY(offset);
        }
    }

    public void reset() {
        scrollChild(0);
        dataPosition = -1;
    }

    int getChildHeight() {
        View child = getChildAt(0);
        return child == null ? 0 : child.getHeight();
    }

    public interface DataCallback {
        void onDataChange(int pos);
    }
}
