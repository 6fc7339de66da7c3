/*
 * Collects the bank card details needed to activate a wallet. The user enters a card number, shown
 * in groups of four. The issuing bank is looked up from the card number, the branch is picked from
 * a search list, and the ID number and account holder name are typed in. Text watchers show the
 * floating labels and reveal the next sections. Each watcher also calls next(), which enables
 * confirm only when every field has text. submit() checks lengths, packs the values into
 * accountBean and shows a confirmation dialog. Confirming saves the bean on the server and hands
 * it to the phone-number step. Bank and branch codes are held in fields, filled either by the card
 * lookup or by the list screens' results.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.AccountBean;
import com.ixvitor.bean.WalletBank;
import com.ixvitor.protocol.wallet.SaveBankInfoProtocol;
import com.ixvitor.protocol.wallet.VerificationBankCodeProtocol;
import com.ixvitor.ui.wallet.type.BankNameType;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.WalletDialogUtils;
import com.ixvitor.widget.ShakeTextChangedListener;
import com.ixvitor.widget.ShakeTextView;
import com.ixvitor.widget.XEditText;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.StringUtil;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ActivationWalletActivity extends BaseUIActivity {

    @ViewInject(R.id.txt_choose_bank)
    TextView txtBank;

    @ViewInject(R.id.llyt_input_userinfo)
    LinearLayout llytUserinfo;

    @ViewInject(R.id.llyt_choose_bank)
    LinearLayout llytChooseBank;

    @ViewInject(R.id.ext_input_banknumber)
    XEditText extInputBankNumber;

    @ViewInject(R.id.ext_userid)
    EditText extUserid;

    @ViewInject(R.id.ext_username)
    EditText extUsername;

    @ViewInject(R.id.txt_username_label)
    ShakeTextView txtUsernameLabel;

    @ViewInject(R.id.txt_bank_number_label)
    ShakeTextView txtBanknumberLabel;

    @ViewInject(R.id.txt_userid_label)
    ShakeTextView txtUseridLabel;

    @ViewInject(R.id.txt_choose_childbank)
    TextView txtChildbank;

    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;

    @ViewInject(com.library.R.id.scrollView)
    ScrollView scrollView;

    private List<WalletBank> BankInfoMaps = new ArrayList<>();

    /**
     * bankName and bankCode are set by the card lookup or by the bank list. subBankName and
     * subBankCode are set by the branch list. submit() reads the codes from these fields but the
     * names from the TextViews.
     */
    private String bankName;
    private String bankCode;
    private String subBankName;
    private String subBankCode;

    private AccountBean accountBean;

    @Override
    public int getResource() {
        return R.layout.activity_activation_wallet;
    }

    @Override
    public void initActivity() {
        setPaddingView();
        showActionBar();
        setTitle(R.string.title_activation_wallet);

        // Five groups of four digits separated by spaces. The watcher below sees the formatted
        // text, separators included.
        extInputBankNumber.setPattern(new int[]{4, 4, 4, 4, 4});
        extInputBankNumber.setSeparator(" ");
        extInputBankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (!txtBanknumberLabel.isVisibility()) {
                        txtBanknumberLabel.setVisibility(View.VISIBLE);
                    }
                    // Fires only at exactly seven displayed characters, so separators count toward
                    // the seven. The lookup gets the digits-only text. Typing past seven does not
                    // repeat it, but deleting back down to seven does.
                    if (s.length() == 7) {
                        if (llytChooseBank.getVisibility() != View.VISIBLE) {
                            llytChooseBank.setVisibility(View.VISIBLE);
                        }
                        loadBank(extInputBankNumber.getNonSeparatorText());
                        next();
                    }

                } else {
                    // Clearing the number hides the bank and user-info sections and the label.
                    // Bank choices already made stay in the fields and TextViews.
                    llytUserinfo.setVisibility(View.GONE);
                    llytChooseBank.setVisibility(View.GONE);
                    txtBanknumberLabel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        extUserid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (!txtUseridLabel.isVisibility()) {
                        txtUseridLabel.setVisibility(View.VISIBLE);
                    }
                    // Typing the ID re-runs next(), so the button follows every field change.
                    next();
                } else {
                    txtUseridLabel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Two watchers are attached: one animates the name label, the other re-evaluates the
        // confirm button.
        extUsername.addTextChangedListener(new ShakeTextChangedListener(txtUsernameLabel));
        extUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                next();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.btn_confirm,
            R.id.llyt_choose_bank,
            R.id.txt_choose_childbank
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submit();
                break;
            case R.id.llyt_choose_bank:
                SystemUtil.hideSoftInput(this);
                Intent intent = new Intent(this, ListSearchByBankOrSubBankActivity.class);
                intent.putExtra("bankNameType", BankNameType.BANK_NAME);
                // Request codes 10008 (bank) and 10013 (branch) are matched in onActivityResult to
                // know which selection came back.
                startActivityForResult(intent, 10008);
                break;
            case R.id.txt_choose_childbank:
                SystemUtil.hideSoftInput(this);
                // The branch list needs a bank already shown in txtBank. Otherwise only a toast
                // appears.
                if (StringUtil.isEmpty(txtBank.getText().toString())) {
                    ToastUtils.showToast("请选开户行");
                } else {
                    Intent intent1 = new Intent(this, ListSearchByBankOrSubBankActivity.class);
                    intent1.putExtra("bankNameType", BankNameType.SUB_BANK_NANE);
                    startActivityForResult(intent1, 10013);
                }
                break;
        }
    }

    /**
     * Enables confirm only when all five values are non-empty. Here bankNumber is the formatted
     * text, unlike in submit().
     */
    private void next() {
        String bankNumber = extInputBankNumber.getText().toString();
        String username = extUsername.getText().toString();
        String userid = extUserid.getText().toString();
        String bankName = txtBank.getText().toString();
        String bankChildName = txtChildbank.getText().toString();
        if (!TextUtils.isEmpty(bankChildName)
                && !TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(userid)
                && !TextUtils.isEmpty(bankNumber)
                && !TextUtils.isEmpty(bankName)
                && !TextUtils.isEmpty(bankChildName)) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    private void submit() {
        //账号
        String bankNumber = extInputBankNumber.getNonSeparatorText();
        //账户名称
        String username = extUsername.getText().toString();
        //身份证
        String userid = extUserid.getText().toString();
        //开户行
        String bankName = txtBank.getText().toString();
        //开户支行
        String bankChildName = txtChildbank.getText().toString();
        // Length checks use the digits-only card number: at least 16 digits for the card and 18
        // characters for the ID. A 15-digit card stops at the first toast.
        if (bankNumber.length() < 16) {
            ToastUtils.showToast("请输入正确的银行卡帐号");
        } else if (userid.length() < 18) {
            ToastUtils.showToast("请输入正确的身份证号码");
        } else {
            // Kept in a field because confirm() sends it to the server and then passes it to the
            // next screen.
            accountBean = new AccountBean();
            accountBean.setBankCardNo(bankNumber);
            accountBean.setBankName(bankName);
            accountBean.setBankCode(bankCode);
            accountBean.setSubBankName(bankChildName);
            accountBean.setSubBankCode(subBankCode);
            accountBean.setIdCard(userid);
            accountBean.setUsername(username);
            // confirm() runs only from the dialog's confirm button. The other button just closes
            // the dialog so fields can be edited.
            WalletDialogUtils.showConfirmInfoDialog(this, R.mipmap.icon_dialog_info, "确认信息", getString(R.string.activation_remarks3), R.mipmap.icon_dialog_back, "返回重新填写", "确认无误", accountBean, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm();
                }
            });
        }
    }

    //核对卡信息
    private void loadBank(String bankNumber) {
        VerificationBankCodeProtocol bankCodeProtocol = new VerificationBankCodeProtocol(new VerificationBankCodeProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                // A successful lookup overwrites any bank picked earlier from the list. A failed
                // lookup is silent and leaves the previous bank values unchanged.
                bankName = object.get("bankName").toString();
                bankCode = object.get("bankCode").toString();
                txtBank.setText(bankName);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {

            }
        });
        bankCodeProtocol.setParam(bankNumber);
        bankCodeProtocol.execute();
    }

    private void confirm() {
        SaveBankInfoProtocol saveBankInfoProtocol = new SaveBankInfoProtocol(new SaveBankInfoProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                // The next step receives the same accountBean that was saved. This screen finishes
                // so Back does not return to the card form.
                SkipHelpUtils.go2ActivationWalletPhone(mContext, accountBean);
                finish();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
        saveBankInfoProtocol.setParam(accountBean);
        saveBankInfoProtocol.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled list leaves the current choices untouched.
        if (resultCode == -1) {
            if (requestCode == 10008) {
                WalletBank walletBank = (WalletBank) data.getSerializableExtra("WalletBank.key");
                // The bank result takes its code from getCode(), while the branch result below
                // uses getBankCode().
                bankCode = walletBank.getCode();
                bankName = walletBank.getBankName();
                txtBank.setText(bankName);
            } else if (requestCode == 10013) {
                WalletBank walletBank = (WalletBank) data.getSerializableExtra("WalletBank.key");
                subBankCode = walletBank.getBankCode();
                subBankName = walletBank.getBankName();
                txtChildbank.setText(subBankName);
                // The ID and name section only appears once a branch has been chosen.
                llytUserinfo.setVisibility(View.VISIBLE);
                // The 500 ms delay lets the newly visible section lay out. Then the view scrolls
                // by the top offset of the branch row's parent.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollBy(0, ((View) txtChildbank.getParent()).getTop());
                    }
                }, 500);
            }
        }
    }

    /**
     * Created when the activity is constructed, so it posts to the main thread's looper.
     */
    private Handler mHandler = new Handler();
}
