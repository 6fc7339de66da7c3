/*
 * Phone-number step of wallet activation. It receives the AccountBean from the card form, shows a
 * floating label while a number is typed, and validates the number on confirm. A valid number is
 * handed to ActivationWalletDialog. When a GoToEvent of type 10000 arrives through the EventBus
 * subscription, the page opens the wallet and closes itself.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.AccountBean;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.utils.ActivationWalletDialog;
import com.ixvitor.utils.MatcherUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.ShakeTextView;
import com.ixvitor.widget.XEditText;
import com.library.utils.InputMethodManagerUtils;
import com.library.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class ActivationWalletPhoneActivity extends BaseUIActivity {

    private AccountBean accountBean;

    @ViewInject(R.id.btn_confirm)
    Button btnConfirn;

    @ViewInject(R.id.ext_phone)
    XEditText extPhone;

    @ViewInject(R.id.txt_phone_label)
    ShakeTextView txtPhoneLable;

    @Override
    public int getResource() {
        return R.layout.activity_activationwallet_phone;
    }

    @Override
    public void initActivity() {
        setPaddingView();
        showActionBar();
        setTitle(R.string.title_activation_wallet);

        // Read from the launching intent under "AccountBean.key". It is null if that extra was not
        // supplied.
        accountBean = (AccountBean) getIntent().getSerializableExtra("AccountBean.key");

        extPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (!txtPhoneLable.isVisibility()) {
                        txtPhoneLable.setVisibility(View.VISIBLE);
                    }
                } else {
                    txtPhoneLable.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnConfirn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: empty, shorter than 11 digits, then the mobile-number
                // pattern. For example, "1381234567" has 10 digits and gets the error toast before
                // the pattern is tried.
                if (TextUtils.isEmpty(extPhone.getNonSeparatorText())) {
                    ToastUtils.showToast(R.string.user_phone_null);
                } else if (extPhone.getNonSeparatorText().length() < 11) {
                    ToastUtils.showToast(R.string.user_phone_error);
                } else if (!MatcherUtils.isMobileNO(extPhone.getNonSeparatorText())) {
                    ToastUtils.showToast(R.string.user_phone_error);
                } else {
                    // The keyboard is hidden first, and the dialog gets the digits-only number.
                    InputMethodManagerUtils.hideSoftInput(getActivity());
                    ActivationWalletDialog.showDialog(mContext, extPhone.getNonSeparatorText());
                }

            }
        });
    }

    /**
     * With no threadMode given, EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(GoToEvent event) {
        if (event != null) {
            // Only type 10000 leads to the wallet. Other event types are ignored.
            if (event.type == 10000) {
                SkipHelpUtils.go2Wallet(context);
                finish();
            }
        }
    }
}
