/*
 * Shows each PayBank in a search result list with the item_search_paybank layout, and the bank
 * name is the only bound field.
 */
package com.ixvitor.ui.pay.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.PayBank;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchPayBankAdapter extends BaseQuickAdapter<PayBank, BaseViewHolder> {

    public SearchPayBankAdapter() {
        super(R.layout.item_search_paybank);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBank item) {
        helper.setText(R.id.txt_name, item.getBankName());
    }
}
