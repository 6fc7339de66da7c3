package com.ixvitor.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 店铺 "更多" 菜单: share, and claim the shop (shop type 0 not claimed, 1 claim under review).
 */
public class ShopMenuPopupwindow extends PopupWindow {

    private final LinearLayout menu;

    public ShopMenuPopupwindow(Activity context, int type, View.OnClickListener shareListener, View.OnClickListener applyListener) {
        super(context);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        addItem("分享店铺", shareListener);
        if (type == 0 || type == 1) {
            addItem("认领店铺", applyListener);
        }
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private void addItem(String text, final View.OnClickListener listener) {
        TextView item = new TextView(menu.getContext());
        int padding = (int) (12 * menu.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setText(text);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        menu.addView(item);
    }
}
