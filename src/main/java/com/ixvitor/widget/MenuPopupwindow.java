/*
 * Popup holding a white vertical column of text rows; subclasses add rows through addItem. Each
 * row dismisses the popup before calling its own listener, so the menu is already closing when the
 * action runs.
 */
package com.ixvitor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of text items; an item closes the menu before its action runs.
 */
public class MenuPopupwindow extends PopupWindow {

    private final LinearLayout menu;

    public MenuPopupwindow(Context context) {
        super(context);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside or the back key close the popup; the
        // transparent background drawable set below is what older platform versions need before
        // they honour outside touches.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    protected void addItem(String text, final View.OnClickListener listener) {
        TextView item = new TextView(menu.getContext());
        // 12 dp truncated to whole pixels; rows get twice that on the left and right.
        int padding = (int) (12 * menu.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setText(text);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called without a null check, so a null one throws here after the
                // popup has been dismissed.
                listener.onClick(v);
            }
        });
        menu.addView(item);
    }
}
