/*
 * Builds and shows wallet dialogs with the DialogPlus library. Each method inflates a layout and
 * fills its views from the arguments or from stored data. It then wraps the layout in a ViewHolder
 * inside a DialogPlus with a transparent background and dp-based side margins, shows it, and wires
 * the buttons to closures over that dialog. The protocol dialog pages through several URLs in one
 * WebView and keeps the current page index in a view tag. The other dialogs show fixed content and
 * either dismiss, forward a click or finish the Activity.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.bean.AccountBean;
import com.ixvitor.bean.Bank;
import com.ixvitor.widget.AppWebView;
import com.library.utils.Dp2PxUtil;
import com.library.widget.AppImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * Holds only static methods; each dialog is built fresh on every call and nothing is kept between
 * calls.
 */
public class WalletDialogUtils {

    /**
     * 协议
     *
     * @param mActivity
     */
    public static void showWebviewDialog(final Activity mActivity, final String contents[], final View.OnClickListener onClickListener) {
        View inviteView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_procotol, null);
        ImageView imgvClose = (ImageView) inviteView.findViewById(R.id.imgv_close);
        final Button btnConfirm = (Button) inviteView.findViewById(R.id.btn_confirm);
        final AppWebView webView = (AppWebView) inviteView.findViewById(R.id.webview);
        final TextView txtProtocol = (TextView) inviteView.findViewById(R.id.txt_protocol);

        final int size = contents.length;
        // The tag holds the zero-based index of the page on screen; the confirm handler reads and
        // advances it, so it must start at 0 to match contents[0].
        txtProtocol.setTag(0);
        // The "current/total" counter, e.g. "1/3", appears only when there is more than one URL.
        if (size > 1) {
            String strCount = mActivity.getResources().getString(R.string.procotol_count);
            strCount = String.format(strCount, "1/" + contents.length);
            txtProtocol.setText(strCount);
        } else {
            txtProtocol.setVisibility(View.GONE);
        }

        // 48 dp on each side, converted to pixels for this device.
        int magin = Dp2PxUtil.dip2px(mActivity, 48);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(inviteView))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .create();
        dialogPlus.show();

        // An empty array returns here after show, before any page is loaded or any listener is
        // set.
        if (contents == null || contents.length == 0) {
            return;
        }

        webView.loadUrl(contents[0]);
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPage = (int) txtProtocol.getTag();
                // With three URLs, the first click moves the tag from 0 to 1 and shows "2/3", and
                // the second moves it to 2 and shows "3/3". The third click finds size equal to
                // currentPage + 1 and takes the else branch.
                if (size > 1 && size != currentPage + 1) {
                    currentPage++;
                    String strCount = mActivity.getResources().getString(R.string.procotol_count);
                    strCount = String.format(strCount, (currentPage + 1) + "/" + size);
                    txtProtocol.setText(strCount);
                    txtProtocol.setTag(currentPage);

                    webView.loadUrl(contents[currentPage]);

                } else {
                    // On the last page, or when there is only one page, the caller's listener runs
                    // before the dialog is dismissed; the close icon dismisses without calling it.
                    onClickListener.onClick(view);
                    dialogPlus.dismiss();
                }
            }
        });
    }

    /**
     * 展示信息弹窗
     *
     * @param mActivity
     * @param icon
     * @param title
     * @param message
     * @param closeIcon
     * @param close
     * @param confirm
     * @param onClickListener
     */
    public static void showConfirmInfoDialog(final Activity mActivity, int icon, String title,
                                             String message, int closeIcon, String close,
                                             String confirm, AccountBean accountBean, final View.OnClickListener onClickListener) {
        View inviteView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_confirm, null);
        final ImageView imgvIcon = (ImageView) inviteView.findViewById(R.id.imgv_icon);
        final TextView txtTitle = (TextView) inviteView.findViewById(com.library.R.id.txt_title);
        final TextView txtMessage = (TextView) inviteView.findViewById(R.id.txt_message);
        final TextView txtClose = (TextView) inviteView.findViewById(R.id.txt_close);
        final TextView txtConfirm = (TextView) inviteView.findViewById(R.id.txt_confirm);
        final LinearLayout llytInfo = (LinearLayout) inviteView.findViewById(R.id.llyt_info);

        imgvIcon.setImageResource(icon);
        txtTitle.setText(title);
        txtMessage.setText(message);
        txtConfirm.setText(confirm);
        txtClose.setText(close);

        // setCompoundDrawables draws with the drawable's own bounds, so those are set to its
        // minimum size first; the icon sits above the close text.
        Drawable drawable = mActivity.getResources().getDrawable(closeIcon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtClose.setCompoundDrawables(null, drawable, null, null);

        // The account details go in a separately inflated view added to llyt_info; accountBean
        // must be non-null, since its getters are called directly.
        View viewInfo = LayoutInflater.from(mActivity).inflate(R.layout.view_wellet_confirninfo, null);
        llytInfo.addView(viewInfo);
        TextView txtName = (TextView) viewInfo.findViewById(R.id.txt_name);
        TextView txtID = (TextView) viewInfo.findViewById(R.id.txt_id);
        TextView txtBank = (TextView) viewInfo.findViewById(R.id.txt_bank);
        TextView txtChildbank = (TextView) viewInfo.findViewById(R.id.txt_childbank);
        TextView txtBankNumber = (TextView) viewInfo.findViewById(R.id.txt_bank_number);
        txtBank.setText(accountBean.getBankName());
        txtBankNumber.setText(accountBean.getBankCardNo());
        txtChildbank.setText(accountBean.getSubBankName());
        txtName.setText(accountBean.getUsername());
        txtID.setText(accountBean.getIdCard());

        int magin = Dp2PxUtil.dip2px(mActivity, 48);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(inviteView))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .create();
        dialogPlus.show();

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        // Confirm only forwards the click and does not dismiss the dialog; the close handler is
        // the one that dismisses it.
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
            }
        });
    }

    /**
     * 展示已绑定的银行卡
     *
     * @param mActivity
     */
    public static void showBindingBankDialog(final Activity mActivity) {
        View inviteView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_binding_bank, null);
        final AppImageView imgvLogo = (AppImageView) inviteView.findViewById(R.id.imgv_logo);
        final TextView txtBank = (TextView) inviteView.findViewById(R.id.txt_bank);
        final TextView txtBankType = (TextView) inviteView.findViewById(R.id.txt_bank_type);
        final TextView txtBankNumber = (TextView) inviteView.findViewById(R.id.txt_bank_number);

        // Takes the Bank returned by Bank.findFirst and calls its getters directly, so a bank
        // record must exist; the card number is shown after MatcherUtils.regex4bank.
        Bank bank = Bank.findFirst(Bank.class);
        txtBank.setText(bank.getRelatingAcctName());
        txtBankType.setText(ViewHelpUtils.getCardType(bank.getCardType()));
        txtBankNumber.setText(MatcherUtils.regex4bank(bank.getRelatingAcctCardNo()));

        // Unlike the centred dialogs, this one sits at the bottom with 18 dp side margins and sets
        // no click handlers.
        int magin = Dp2PxUtil.dip2px(mActivity, 18);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(inviteView))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .create();
        dialogPlus.show();
    }

    /**
     * 充值说明
     *
     * @param mActivity
     */
    public static void showRechargeExplainDialog(final Activity mActivity) {
        View inviteView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_recharge_explain, null);
        final TextView txtConfirm = (TextView) inviteView.findViewById(R.id.txt_confirm);

        int magin = Dp2PxUtil.dip2px(mActivity, 48);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(inviteView))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .create();
        dialogPlus.show();

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    /**
     * 确认弹窗
     *
     * @param mActivity
     */
    public static void showOkDialog(final Activity mActivity, String msg) {
        View inviteView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_ok, null);
        final TextView txtConfirm = (TextView) inviteView.findViewById(R.id.txt_confirm);
        final TextView txtMsg = (TextView) inviteView.findViewById(R.id.txt_msg);
        txtMsg.setText(msg);

        int magin = Dp2PxUtil.dip2px(mActivity, 48);
        // setCancelable(false) leaves the confirm text as the only way this code closes the
        // dialog.
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(inviteView))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .setCancelable(false)
                .create();
        dialogPlus.show();

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the hosting Activity is finished next, so
                // confirming also closes the screen.
                dialogPlus.dismiss();
                mActivity.finish();
            }
        });
    }
}
