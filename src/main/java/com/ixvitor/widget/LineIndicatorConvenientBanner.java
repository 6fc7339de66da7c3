package com.ixvitor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Banner whose indicator images are short lines (the caller passes the line images).
 */
public class LineIndicatorConvenientBanner extends ConvenientBanner {
    public LineIndicatorConvenientBanner(Context context) {
        super(context);
    }

    public LineIndicatorConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
