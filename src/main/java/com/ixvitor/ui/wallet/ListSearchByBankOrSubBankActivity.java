/*
 * Search screen for a bank name or a sub-bank name, chosen by the serializable "bankNameType"
 * extra. That type picks both the hint and the list protocol. Every edit of the search text stores
 * it as the keyword and reloads the list, and getParams_2() sends it as "searchKey". Tapping a row
 * returns its WalletBank to the caller under "WalletBank.key" with RESULT_OK. The search button
 * works as cancel: it hides the keyboard and finishes with no result.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.WalletBank;
import com.ixvitor.bean.WalletBankData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.wallet.ListSearchByBankNameProtocol;
import com.ixvitor.protocol.wallet.SearchSubBankProtocol;
import com.ixvitor.ui.wallet.adapter.SearchWalletBankAdapter;
import com.ixvitor.ui.wallet.type.BankNameType;
import com.ixvitor.widget.SearchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.InputMethodManagerUtils;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ListSearchByBankOrSubBankActivity extends BaseListActivity<WalletBankData> implements SearchView.OnSearchListener {
    @ViewInject(R.id.searchView)
    SearchView searchView;

    /**
     * Null until the first text change, so a load before any typing sends a null "searchKey".
     */
    private String keywords;
    private BankNameType bankNameType;

    @Override
    public int getResource() {
        return R.layout.activity_list_search_bank;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent. In that case initActivity sets no hint and
            // initProtocol returns null.
            bankNameType = (BankNameType)intent.getSerializableExtra("bankNameType");
        }
        // Tells the base list not to show its empty state, so an empty result leaves the list
        // blank.
        setShowEmpty(false);
    }

    @Override
    public void initActivity() {
        if (bankNameType == BankNameType.BANK_NAME) {
            searchView.setHint(getString(R.string.search_bank_list_hint_bank_name));

        } else if (bankNameType == BankNameType.SUB_BANK_NANE) {
            searchView.setHint(getString(R.string.search_bank_list_hint_sub_bank_name));
        }
        setPaddingView(false);
        // The button is labelled as cancel, which matches onSearch() closing the screen instead of
        // searching.
        searchView.setButtonText(getString(R.string.Search_Cancel));
        searchView.setOnSearchListener(this);
        searchView.addTextChangedListener(textWatcher);

    }

    /**
     * An instance field initializer runs at construction, before initActivity, so the watcher
     * already exists when it is added to the search view.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every keystroke replaces the keyword and triggers a fresh request. Typing "abc"
            // sends three requests, for "a", "ab" and "abc".
            ListSearchByBankOrSubBankActivity.this.keywords = s.toString();
            loadData(true);
        }
    };

    @Override
    public List getData(WalletBankData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // The divider is added to the recycler view each time the adapter is built, using the
        // listview_divider_1 drawable.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.listview_divider_1));
        getRecyclerView().addItemDecoration(divider);
        return new SearchWalletBankAdapter();
    }

    @Override
    public HashMap<String, String> getParams_2() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("searchKey", keywords);
        return hashMap;
    }

    @Override
    public OKHttpRequest initProtocol() {

        if (bankNameType == BankNameType.BANK_NAME) {
            return new ListSearchByBankNameProtocol(protocolCallback);
        } else if (bankNameType == BankNameType.SUB_BANK_NANE) {
            return new SearchSubBankProtocol(protocolCallback);
        }
        // Reached for any bankNameType other than the two handled above, including null.
        return null;
    }

    @Override
    public void onSearch() {
        InputMethodManagerUtils.hideSoftInput(ListSearchByBankOrSubBankActivity.this);
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes every adapter item is a WalletBank. The chosen item is passed back whole as a
        // serializable/parcelable extra.
        WalletBank walletBank = (WalletBank) adapter.getItem(position);
        Intent bundle = new Intent();
        bundle.putExtra("WalletBank.key", walletBank);
        this.setResult(RESULT_OK, bundle);
        finish();
    }
}
