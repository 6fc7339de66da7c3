/*
 * First step of recovering the payment password. It collects a real name, an ID card number and a
 * bank card number, checks them locally in submit(), and sends only the ID and bank numbers
 * through RetrievePayPasswordStepOneProtocol. On success it opens FindPayPwdConfirmActivity with
 * the returned mobile number as the "phone" extra and closes itself. On failure it toasts the
 * server's message.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.protocol.wallet.RetrievePayPasswordStepOneProtocol;
import com.ixvitor.utils.AndroidBug5497Workaround;
import com.ixvitor.widget.AddSpaceTextWatcher;
import com.ixvitor.widget.ShakeLinearlayout;
import com.ixvitor.widget.ShakeTextChangedListener;
import com.ixvitor.widget.ShakeTextView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.widget.ClearEditText;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class FindPayPasswordActivity extends BaseUIActivity {

    @ViewInject(R.id.llyt_name)
    ShakeLinearlayout llytName;

    @ViewInject(R.id.ext_usercard)
    ClearEditText extUserCard;

    @ViewInject(R.id.txt_usercard)
    ShakeTextView txtUserCard;

    @ViewInject(R.id.llyt_bankNumber)
    ShakeLinearlayout llytBankNumber;

    private AddSpaceTextWatcher bankAddSpaceTextWatcher;

    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public int getResource() {
        return R.layout.activity_find_paypassword;
    }

    @Override
    public void initActivity() {
        AndroidBug5497Workaround.assistActivity(this);
        showActionBar();
        setPaddingView();
        setTitle("找回支付密码");
        // The same watcher formats the bank field as it is typed, and submit() later reads the
        // digit count and the unspaced text from it, so it must be created before any input
        // arrives.
        bankAddSpaceTextWatcher = new AddSpaceTextWatcher(llytBankNumber.getEditText(), 19);
        bankAddSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        // Restricts the bank field to the numeric keyboard, so only digits and the watcher's
        // inserted spaces reach getTextNotSpace().
        llytBankNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Wires the ID field's text changes to txtUserCard through ShakeTextChangedListener.
        extUserCard.addTextChangedListener(new ShakeTextChangedListener(txtUserCard));

        // Caps the real-name field at 10 characters. submit() only checks that it is non-empty.
        llytName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    // The checks run in this order and stop at the first failure, showing its toast. The ID number
    // must be at least 16 characters after trimming, and so must the bank number, spaces not
    // counted.
    private void submit() {
        if (TextUtils.isEmpty(llytName.getText())) {
            ToastUtils.showToast("请输入真实姓名");
        } else if (TextUtils.isEmpty(extUserCard.getText())) {
            ToastUtils.showToast("请输入身份证号");
        } else if (TextUtils.isEmpty(llytBankNumber.getText())) {
            ToastUtils.showToast("请输入银行卡号");
        } else if (extUserCard.getText().toString().trim().length() < 16) {
            ToastUtils.showToast("请输入正确的身份证号码");
        } else if (bankAddSpaceTextWatcher.getLenghtNotSpace() < 16) {
            ToastUtils.showToast("请输入正确的银行卡号");
        } else {
            RetrievePayPasswordStepOneProtocol stepOneProtocol = new RetrievePayPasswordStepOneProtocol(new RetrievePayPasswordStepOneProtocol.Callback() {

                @Override
                public void success(HashMap object) {
                    Intent intent = new Intent(mContext, FindPayPwdConfirmActivity.class);
                    // Reads the "mobile" entry from the response map. The next screen reads it
                    // back as the "phone" extra, uses it for display and the SMS code, and sends
                    // it in step two.
                    intent.putExtra("phone", object.get("mobile").toString());
                    startActivity(intent);
                    // This screen is closed once step one succeeds, so going back from the confirm
                    // screen skips it.
                    finish();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    ToastUtils.showToast(msg);
                }
            });
            // The ID is sent as typed. The bank number is sent through getTextNotSpace(), so the
            // formatting spaces are stripped before the request.
            stepOneProtocol.setParam(extUserCard.getText().toString(), bankAddSpaceTextWatcher.getTextNotSpace());
            stepOneProtocol.execute();
        }

    }
}
