/*
 * Lets the user search banks by name and returns the chosen bank to the caller. Each text change
 * stores the keyword and calls loadData(true); getParams_2 sends the keyword as bankName,
 * initProtocol supplies the search request, and getData takes the rows from the response. Tapping
 * a row returns it as the PayBank.key extra with RESULT_OK, while the search button closes the
 * screen without a result.
 */
package com.ixvitor.ui.pay;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.PayBank;
import com.ixvitor.bean.PayBankData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.pay.ListSearchByBankNameProtocol;
import com.ixvitor.ui.pay.adapter.SearchPayBankAdapter;
import com.ixvitor.widget.SearchView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.InputMethodManagerUtils;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 根据关键字搜索银行列表
 */
public class ListSearchByBankActivity extends BaseListActivity<PayBankData> implements SearchView.OnSearchListener {

    @ViewInject(R.id.searchView)
    SearchView searchView;

    private String keywords;

    @Override
    public int getResource() {
        return R.layout.activity_list_search_bank;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        setShowEmpty(false);
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        // The button carries the cancel label, and onSearch closes the screen rather than
        // searching.
        searchView.setButtonText(getString(R.string.Search_Cancel));
        searchView.setOnSearchListener(this);
        searchView.addTextChangedListener(textWatcher);
    }

    @Override
    public List getData(PayBankData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // Adds a divider to the list as a side effect before returning the adapter.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.listview_divider_1));
        getRecyclerView().addItemDecoration(divider);

        return new SearchPayBankAdapter();
    }

    @Override
    public HashMap<String, String> getParams_2() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // keywords stays null until the first text change.
        hashMap.put("bankName", keywords);
        return hashMap;
    }

    @Override
    public OKHttpRequest initProtocol() {
        return new ListSearchByBankNameProtocol(protocolCallback);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit starts a fresh load with true; there is no delay between keystrokes.
            keywords = editable.toString();
            loadData(true);
        }
    };

    @Override
    public void onSearch() {
        // Finishes without setResult, so the binding screen ignores it, since its handler requires
        // RESULT_OK.
        InputMethodManagerUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's item is cast to PayBank and sent back whole under the key the binding screen
        // reads.
        PayBank bank = (PayBank) adapter.getItem(position);
        Intent bundle = new Intent();
        bundle.putExtra("PayBank.key", bank);
        setResult(RESULT_OK, bundle);
        finish();
    }
}
