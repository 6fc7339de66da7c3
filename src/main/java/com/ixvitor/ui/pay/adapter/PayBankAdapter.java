/*
 * Binds each PayBank to the item_paybank layout, showing the bank name, the account number cut to
 * its last four characters, and a card-type label whose background colour follows the card type.
 */
package com.ixvitor.ui.pay.adapter;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;
import android.widget.TextView;

import com.ixvitor.bean.PayBank;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PayBankAdapter extends BaseQuickAdapter<PayBank, BaseViewHolder> {

    public PayBankAdapter() {
        super(R.layout.item_paybank);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBank item) {
        helper.setText(R.id.txt_name, item.getBankName());
        // A null or empty number skips the cut and is passed to setText unchanged.
        String number = item.getAccountNumber();
        if (!TextUtils.isEmpty(number)) {
            // only the last four digits are shown
            number = item.getAccountNumber().substring(item.getAccountNumber().length() - 4, item.getAccountNumber().length());
        }
        helper.setText(R.id.txt_number, number);
        TextView txtType = helper.getView(R.id.txt_type);
        txtType.setText(ViewHelpUtils.getCardType(item.getCardType()));
        // Only CARDTYPE_SAVE gets the brown background, and every other card type falls to red, so
        // a new type needs no extra branch here.
        if (item.getCardType() == PayBank.CARDTYPE_SAVE) {
            txtType.setBackgroundResource(R.drawable.bg_cardtype_brown);
        } else {
            txtType.setBackgroundResource(R.drawable.bg_cardtype_red);
        }
    }
}
