/*
 * Collects a card number, phone number, bank and, for credit cards, expiry and CVV2, then binds
 * the card in two requests. submit(0) checks the form and asks for a verification code; submit(1)
 * checks it again, also needs the code and the agreement tick, and sends the binding request. The
 * bank comes from a lookup on the typed number, which also sets the card type and shows or hides
 * the credit-card fields, or from a pick in ListSearchByBankActivity returned through
 * onActivityResult. The serial used for binding arrives through an SMSEvent on the event bus.
 */
package com.ixvitor.ui.pay;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.PayBank;
import com.ixvitor.event.SMSEvent;
import com.ixvitor.protocol.pay.BindingCardProtocol;
import com.ixvitor.protocol.pay.CheckBankCardNoProtocol;
import com.ixvitor.protocol.pay.ObtainPaymentBindingVerificationCode;
import com.ixvitor.ui.pay.delegate.PayUtils;
import com.ixvitor.utils.AndroidBug5497Workaround;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.widget.AddSpaceTextWatcher;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.ixvitor.widget.ShakeLinearlayout;
import com.ixvitor.widget.ShakeTextView;
import com.library.R;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定银行卡
 */
public class BindingPayBankActivity extends BaseUIActivity {

    @ViewInject(alsj.com.EhomeCompany.R.id.llyt_bankNumber)
    ShakeLinearlayout llytBankNumber;
    @ViewInject(alsj.com.EhomeCompany.R.id.txt_choose_bank)
    TextView txt_choose_bank;
    @ViewInject(alsj.com.EhomeCompany.R.id.txt_bank_label)
    ShakeTextView txt_bank_label;
    @ViewInject(alsj.com.EhomeCompany.R.id.llyt_phone)
    ShakeLinearlayout llyt_phone;

    @ViewInject(alsj.com.EhomeCompany.R.id.llyt_bank_yxq)
    ShakeLinearlayout llyt_bank_yxq;
    @ViewInject(alsj.com.EhomeCompany.R.id.llyt_bank_cvv2)
    ShakeLinearlayout llyt_bank_cvv2;

    @ViewInject(alsj.com.EhomeCompany.R.id.llyt_code)
    ShakeLinearlayout llyt_code;

    @ViewInject(alsj.com.EhomeCompany.R.id.llyt_card_xyk)
    LinearLayout llyt_card_xyk;

    @ViewInject(alsj.com.EhomeCompany.R.id.getCodeView)
    GetVerificatioCodeTextView getCodeView;

    @ViewInject(R.id.checkbox)
    CheckBox checkbox;
    @ViewInject(alsj.com.EhomeCompany.R.id.txt_protocol)
    TextView txtProtocol;

    /**
     * Bank name and code come from a lookup or a list pick; submit stops until bankCode is
     * non-empty.
     */
    private String bankName;
    private String bankCode;
    /**
     * Card type from the last successful lookup; the credit type shows the expiry and CVV2 panel
     * and makes submit require both.
     */
    private Integer cardType;

    /**
     * Serial taken from the latest SMSEvent and sent with the code in the binding request.
     */
    private String txSnBinding;

    /**
     * Stays true until the first successful lookup; while true and no bank is shown, tapping the
     * bank field tries a lookup before opening the list.
     */
    private boolean isFirstLoadBank = true;

    @Override
    public int getResource() {
        return alsj.com.EhomeCompany.R.layout.activity_binding_paybank;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setTitle(alsj.com.EhomeCompany.R.string.add_bank);
        setPaddingView(false);

        AndroidBug5497Workaround.assistActivity(this);

        // A text item added to the toolbar opens the payment limit agreement.
        TextView textView = (TextView) LayoutInflater.from(this).inflate(alsj.com.EhomeCompany.R.layout.view_title_textview, null);
        textView.setText(alsj.com.EhomeCompany.R.string.pay_limit);
        getToolBarDelegate().addMenu(textView);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemConfigUtils.go2Agreement(getActivity(), "customer", "pay.limit");
            }
        });

        // 设置键盘为右下角完成
        llytBankNumber.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        //格式化银行卡
        AddSpaceTextWatcher bankAddSpaceTextWatcher = new AddSpaceTextWatcher(llytBankNumber.getEditText(), 19 + 4);
        // The length given to the watcher above is 19 + 4 = 23, four more than the digits, beside
        // the bank-card spacing type.
        bankAddSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        //设置键盘类型
        llytBankNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        //格式化手机号码
        AddSpaceTextWatcher phoneAddSpaceTextWatcher = new AddSpaceTextWatcher(llyt_phone.getEditText(), 11 + 2);
        // The same pattern for the phone field: 11 + 2 = 13.
        phoneAddSpaceTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        //设置键盘类型
        llyt_phone.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        //有效期最大长度限制
        llyt_bank_yxq.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        //设置键盘类型
        llyt_bank_yxq.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        //CVV2最大长度限制
        llyt_bank_cvv2.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        //设置键盘类型
        llyt_bank_cvv2.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        //code最大长度限制
        llyt_code.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        //设置键盘类型
        llyt_code.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // Colours and backgrounds for the code button's idle and counting-down states; a tap runs
        // submit(0), which reaches the countdown only if every form check passes.
        getCodeView.setCountDownColorOff(R.color.white);
        getCodeView.setDefaultColorOff(alsj.com.EhomeCompany.R.color.textcolor_red);
        getCodeView.setBackground(alsj.com.EhomeCompany.R.drawable.icon_screening_btn_red, alsj.com.EhomeCompany.R.drawable.btn_red_radius_12);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(0);
            }
        });
        //修改银行卡
        txt_choose_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first tap with no bank shown, it tries a lookup with isSkip set, which
                // opens the list if the lookup fails or returns no name. If the number has 12
                // characters or fewer, loadBank returns at once and the tap does nothing. Later
                // taps go straight to the list.
                if(isFirstLoadBank && TextUtils.isEmpty(txt_choose_bank.getText())){
                    loadBank(true);
                }else{
                    Intent intent = new Intent(context, ListSearchByBankActivity.class);
                    startActivityForResult(intent, 10008);
                }
            }
        });
        //当输入银行卡输入完成后，查询所属银行
        llytBankNumber.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 判断是否是“完成”键
                if (actionId == EditorInfo.IME_ACTION_DONE || (null != keyEvent && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    loadBank(false);
                    return true;
                }
                return false;
            }
        });
        txtProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemConfigUtils.go2Agreement(getActivity(), "bank", "agreement.union");
            }
        });
    }

    /**
     * Handler for the bind button; type 1 selects the binding branch of submit.
     */
    public void onSubmit(View view) {
        submit(1);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the card number is present
     * and has at least 16 characters, the phone is present and has at least 11, a bank code is
     * set, and for credit cards CVV2 and expiry are filled.
     */
    private void submit(int type){
        String number = llytBankNumber.getText();
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToast(alsj.com.EhomeCompany.R.string.bank_null);
            return;
        }

        if (number.length() < 16) {
            ToastUtils.showToast(alsj.com.EhomeCompany.R.string.bank_error);
            return;
        }

        String phone = llyt_phone.getText();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(alsj.com.EhomeCompany.R.string.user_phone_null);
            return;
        }

        if (phone.length() < 11) {
            ToastUtils.showToast(alsj.com.EhomeCompany.R.string.user_phone_error);
            return;
        }

        if (TextUtils.isEmpty(bankCode)) {
            ToastUtils.showToast(alsj.com.EhomeCompany.R.string.bank_name_null);
            return;
        }

        String cvv2 = llyt_bank_cvv2.getText();
        String validDate = llyt_bank_yxq.getText();

        if (cardType == PayBank.CARDTYPE_CREDIT) {
            if (TextUtils.isEmpty(cvv2)) {
                ToastUtils.showToast("请填写cvv2");
                return;
            }

            if (TextUtils.isEmpty(validDate)) {
                ToastUtils.showToast("请填写有效期");
                return;
            }
        }

        // Type 1 also needs the code and the agreement tick and then binds; any other type builds
        // the code request.
        if (type == 1) {
            String code = llyt_code.getText();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请填写验证码");
                return;
            }

            if (!checkbox.isChecked()) {
                ToastUtils.showToast("请勾选《银联用户服务协议》");
                return;
            }

            //绑卡
            BindingCardProtocol bindingCardProtocol = new BindingCardProtocol(new BindingCardProtocol.Callback() {
                // On success, RESULT_OK goes back to the caller and the screen closes; on failure,
                // the server message is shown and the form stays open.
                @Override
                public void success(HashMap object) {
                    ToastUtils.showToast("绑卡成功");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType sType) {
                    ToastUtils.showToast(msg);
                }
            });
            // txSnBinding is whatever the last SMSEvent delivered and is still null if none has
            // arrived.
            bindingCardProtocol.setParam(code,txSnBinding,cvv2,validDate);
            bindingCardProtocol.execute();
        } else {
            //验证码
            ObtainPaymentBindingVerificationCode obtainPaymentBindingVerificationCode = new ObtainPaymentBindingVerificationCode(getCodeView.getCallback());
            // The code request carries the full card details and uses the code view's own
            // callback. Nothing here calls execute: the request and the phone are handed to the
            // code view before its countdown starts.
            obtainPaymentBindingVerificationCode.setParam(phone,number,bankCode,bankName,cardType,cvv2,validDate);
            getCodeView.setPhone(phone);
            getCodeView.setProtocol(obtainPaymentBindingVerificationCode);
            getCodeView.beginCountDown();
        }
    }

    /**
     * Looks up the bank for the typed number and ignores numbers of 12 characters or fewer, so 12
     * characters do nothing and 13 go ahead. isSkip decides whether a failed or nameless lookup
     * falls back to the bank list.
     */
    private void loadBank(final boolean isSkip) {
        String bank = llytBankNumber.getText();
        if (TextUtils.isEmpty(bank) || bank.length() <= 12) return;

        PayUtils.loadBank(bank, new CheckBankCardNoProtocol.Callback() {
            @Override
            public void success(PayBank object) {
                // Any success, even one with an empty name, ends the first-load state.
                isFirstLoadBank = false;

                bankName = object.getBankName();
                bankCode = object.getBankCode();
                cardType = object.getCardType();

                if (cardType == PayBank.CARDTYPE_CREDIT) {
                    llyt_card_xyk.setVisibility(View.VISIBLE);
                } else {
                    llyt_card_xyk.setVisibility(View.GONE);
                }

                // With an empty name and isSkip set, the user picks from the list; otherwise the
                // label appears and the name is written, even when it is empty.
                if (TextUtils.isEmpty(bankName) && isSkip) {
                    Intent intent = new Intent(context, ListSearchByBankActivity.class);
                    startActivityForResult(intent, 10008);
                } else {
                    txt_bank_label.setVisibility(View.VISIBLE);
                    txt_choose_bank.setText(bankName);
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType sType) {
                ToastUtils.showToast(msg);
                if (isSkip) {
                    Intent intent = new Intent(context, ListSearchByBankActivity.class);
                    startActivityForResult(intent, 10008);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every list launch in this class uses 10008. The pick comes back under the PayBank.key
        // extra that ListSearchByBankActivity writes. Only the code and name change here; cardType
        // and the credit-card panel keep the values from the last lookup.
        if (requestCode == 10008 && resultCode == RESULT_OK) {
            PayBank bank = (PayBank) data.getSerializableExtra("PayBank.key");
            bankCode = bank.getBankCode();
            bankName = bank.getBankName();
            txt_bank_label.setVisibility(View.VISIBLE);
            txt_choose_bank.setText(bankName);
        }
    }

    @Subscribe
    public void onEventMainThread(SMSEvent event) {
        // Events without a payload are ignored; otherwise the serial replaces any earlier one.
        if (event == null || event.object == null) return;

        txSnBinding = event.object.get("txSnBinding");
    }
}
