package com.ixvitor.widget;

import android.app.Activity;
import android.view.View;

/**
 * 店铺 "更多" 菜单: share, and claim the shop (shop type 0 not claimed, 1 claim under review).
 */
public class ShopMenuPopupwindow extends MenuPopupwindow {

    public ShopMenuPopupwindow(Activity context, int type, View.OnClickListener shareListener, View.OnClickListener applyListener) {
        super(context);
        addItem("分享店铺", shareListener);
        if (type == 0 || type == 1) {
            addItem("认领店铺", applyListener);
        }
    }
}
