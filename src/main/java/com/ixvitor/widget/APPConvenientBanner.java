/*
 * A ConvenientBanner subclass that overrides touch dispatch but hands every event straight to the
 * base implementation, so touches behave as in the parent banner.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class APPConvenientBanner extends ConvenientBanner {
    public APPConvenientBanner(Context context) {
        super(context);
    }

    public APPConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }
}
