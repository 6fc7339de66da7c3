package com.ixvitor.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitor.ui.wallet.FindPayPasswordActivity;
import com.ixvitor.ui.wallet.ManagerBankActivity;
import com.ixvitor.ui.wallet.UpdatePayPasswordActivity;
import com.ixvitor.utils.ActivationWalletDialog;

/**
 * 钱包菜单: pay password (change / find, or set when none is set yet) and bank cards.
 */
public class WalletMenuPopupwindow extends PopupWindow {

    private final Activity activity;
    private final LinearLayout menu;

    public WalletMenuPopupwindow(final Activity activity, boolean isSetPassword) {
        super(activity);
        this.activity = activity;
        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        if (isSetPassword) {
            addItem("修改支付密码", UpdatePayPasswordActivity.class);
            addItem("找回支付密码", FindPayPasswordActivity.class);
        } else {
            addItem("设置支付密码", null);
        }
        addItem("管理银行卡", ManagerBankActivity.class);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * target null = the set-password dialog
     */
    private void addItem(String text, final Class<? extends Activity> target) {
        TextView item = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setText(text);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (target == null) {
                    ActivationWalletDialog.showPayPasswordDialog(activity, null);
                } else {
                    activity.startActivity(new Intent(activity, target));
                }
            }
        });
        menu.addView(item);
    }
}
