/*
 * Lists banks as single-line rows: each WalletBank item fills item_search_walletbank with its bank
 * name only.
 */
package com.ixvitor.ui.wallet.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.WalletBank;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchWalletBankAdapter extends BaseQuickAdapter<WalletBank, BaseViewHolder> {
    public SearchWalletBankAdapter() {
        super(R.layout.item_search_walletbank);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletBank item) {
        helper.setText(R.id.txt_name, item.getBankName());
    }
}
