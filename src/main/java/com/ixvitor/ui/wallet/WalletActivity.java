/*
 * Shows the user's wallet: balances and the linked bank account come from GetBankInfoProtocol and
 * are written into the injected text views. A fetch runs on every onResume while the device is
 * online, and again when a NetWorkEvent reports reconnection. While offline, only the floating
 * network bar is shown, and tapping it opens the system network settings. The password state from
 * the last successful fetch is kept in isSetPassword. The toolbar menu popup reads that field, and
 * the fetch also uses it to decide whether to show the set-password banner. A guide overlay is
 * gated by a GuideUtils flag that is cleared before the overlay is queued.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Bank;
import com.ixvitor.event.NetWorkEvent;
import com.ixvitor.protocol.wallet.GetBankInfoProtocol;
import com.ixvitor.utils.ActivationWalletDialog;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.GuideUtils;
import com.ixvitor.utils.MatcherUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SkipSystemActivity;
import com.ixvitor.utils.WalletDialogUtils;
import com.ixvitor.widget.GuidePopupwindow;
import com.ixvitor.widget.NetworkFloatingView;
import com.ixvitor.widget.WalletMenuPopupwindow;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.SystemUtil;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的钱包Activity
 */
public class WalletActivity extends BaseUIActivity {
    @ViewInject(R.id.network_view)
    NetworkFloatingView networkFloatingView;

    @ViewInject(R.id.txt_amount)
    TextView txt_amount;
    @ViewInject(R.id.txt_bank)
    TextView txt_bank;
    @ViewInject(R.id.txt_bank_number)
    TextView txt_bank_number;
    @ViewInject(R.id.txt_childbank)
    TextView txt_childbank;
    @ViewInject(R.id.txt_use)
    TextView txt_use;
    @ViewInject(R.id.txt_username)
    TextView txt_username;
    @ViewInject(R.id.llyt_setting_pwd)
    LinearLayout llytSettingPWd;

    //是否设置密码了
    private boolean isSetPassword = true;
    //是否第一次进入
    private boolean isFirst = true;

    @Override
    public int getResource() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initActivity() {
        showActionBar();
        getToolBarDelegate().getToolbar().setBackgroundColor(getResources().getColor(R.color.brown));
        getToolBarDelegate().setToolbarBackImageResource(com.library.R.mipmap.btn_back_nor);
        setTitle("我的钱包");
        setPaddingView(getResources().getColor(R.color.brown));

        // The menu button is added to the toolbar in code. Its listener builds a new popup on each
        // tap, so the popup gets whatever isSetPassword holds at that moment, which is true until
        // the first successful load.
        final ImageView imgvMenu = new ImageView(this);
        imgvMenu.setImageResource(R.mipmap.icon_shop_more);
        getToolBarDelegate().addMenu(imgvMenu);
        imgvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindow popupWindow = new WalletMenuPopupwindow(mContext, isSetPassword);
                popupWindow.showAsDropDown(imgvMenu);
            }
        });

        networkFloatingView.setError(R.string.network_disconnect);
        networkFloatingView.setOnErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipSystemActivity.go2SetNetwork(getActivity());
            }
        });

        // The flag is cleared before the popup is posted, so a later initActivity finds it false
        // and does not queue the guide again.
        if (GuideUtils.mask_beginguide_wallet()) {
            GuideUtils.mask_beginguide_wallet(false);
            // The overlay is posted to the main handler with a 100 ms delay instead of being shown
            // inline, which gives the toolbar it is anchored to time to be laid out.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuidePopupwindow popupwindow = new GuidePopupwindow(getActivity(), R.drawable.mask_beginguide_wallet);
                    popupwindow.showAtLocation(getToolBarDelegate().getToolbar(), Gravity.TOP, 0, 0);
                }
            }, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads while online. Offline, nothing is requested and the bar stays
        // visible until a NetWorkEvent of type 1 triggers the load.
        if (SystemUtil.isNetworkConected(getActivity())) {
            loadData();
            networkFloatingView.setVisibility(View.GONE);
        } else {
            networkFloatingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any event type other than 1 is treated as a disconnect and only shows the bar.
     */
    @Subscribe
    public void onEventMainThread(NetWorkEvent event) {
        // 1: network connected
        if (event.type == 1) {
            networkFloatingView.setVisibility(View.GONE);
            loadData();
        } else {
            networkFloatingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * xUtils binds this handler to the six listed views. txt_InAmtRecord and imgv_desc fall
     * through to the same recharge explanation dialog.
     */
    @Event(value = {R.id.txt_TransactionRecord, R.id.txt_InAmtRecord, R.id.imgv_desc, R.id.btn_binding,
            R.id.txt_setting_paypassword, R.id.imgv_close}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_TransactionRecord://交易记录
                SkipHelpUtils.go2ListTransactionRecord(mContext);
                break;
            case R.id.txt_InAmtRecord://充值记录
            case R.id.imgv_desc:
                WalletDialogUtils.showRechargeExplainDialog(this);
                break;
            case R.id.btn_binding://绑定银行卡
                WalletDialogUtils.showBindingBankDialog(this);
                break;
            case R.id.txt_setting_paypassword://设置支付密码
                // The listener handed to the dialog only hides the banner. isSetPassword is not
                // changed here and is updated by the next successful loadData.
                ActivationWalletDialog.showPayPasswordDialog(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llytSettingPWd.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.imgv_close://关闭设置支付密码提示
                llytSettingPWd.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取银行卡信息
     */
    private void loadData() {
        // fail is empty, so after an error the views keep whatever an earlier load wrote and no
        // message appears. A null Bank in success is ignored the same way.
        GetBankInfoProtocol getBankInfoProtocol = new GetBankInfoProtocol(new GetBankInfoProtocol.Callback() {

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {

            }

            @Override
            public void success(Bank object) {
                if (object != null) {
                    txt_bank_number.setText(MatcherUtils.regex4String(object.getObtainAccountNo()));
                    txt_childbank.setText(object.getSubBankName());
                    txt_amount.setText(String.valueOf(object.getAmt()));
                    txt_use.setText(String.valueOf(object.getAmtUse()));
                    txt_username.setText(object.getObtainAccountName());
                    isSetPassword = object.isSetPassword();
                    // The banner is shown only on the first load that finds no password. Example:
                    // the first load has isSetPassword false, so the banner is shown and isFirst
                    // is cleared. The user then closes it with imgv_close. On the next onResume
                    // reload neither branch runs, so the banner stays hidden. A set password
                    // always hides it.
                    if (object.isSetPassword()) {
                        llytSettingPWd.setVisibility(View.GONE);
                    } else if (isFirst) {
                        isFirst = false;
                        llytSettingPWd.setVisibility(View.VISIBLE);

                    }
                    GlobalUser.setActivate(object);
                }
            }

        });
        getBankInfoProtocol.execute();
    }
}
