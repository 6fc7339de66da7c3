/*
 * Builds the wallet menu on top of MenuPopupwindow by adding items in a fixed order in the
 * constructor. When a pay password is set, it adds change and find entries; otherwise it adds one
 * set-password entry that shows a dialog through ActivationWalletDialog. The bank-card entry
 * follows in both cases. Entries that open a screen go through addScreen, which starts the target
 * activity from the stored activity.
 */
package com.ixvitor.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvitor.ui.wallet.FindPayPasswordActivity;
import com.ixvitor.ui.wallet.ManagerBankActivity;
import com.ixvitor.ui.wallet.UpdatePayPasswordActivity;
import com.ixvitor.utils.ActivationWalletDialog;

/**
 * 钱包菜单: pay password (change / find, or set when none is set yet) and bank cards.
 */
public class WalletMenuPopupwindow extends MenuPopupwindow {

    /**
     * Kept so the listeners made in addScreen, which run long after construction, can start
     * screens from it.
     */
    private final Activity activity;

    public WalletMenuPopupwindow(final Activity activity, boolean isSetPassword) {
        super(activity);
        this.activity = activity;
        if (isSetPassword) {
            addScreen("修改支付密码", UpdatePayPasswordActivity.class);
            addScreen("找回支付密码", FindPayPasswordActivity.class);
        } else {
            addItem("设置支付密码", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivationWalletDialog.showPayPasswordDialog(activity, null);
                }
            });
        }
        // Added in both branches, after the password entries.
        addScreen("管理银行卡", ManagerBankActivity.class);
    }

    /**
     * Each call makes its own listener that captures target, so every item opens its own screen
     * with a plain Intent.
     */
    private void addScreen(String text, final Class<? extends Activity> target) {
        addItem(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, target));
            }
        });
    }
}
