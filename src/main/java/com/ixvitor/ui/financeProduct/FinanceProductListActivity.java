/*
 * Fills the hooks of a generic list screen for finance products. The hooks are the title, the
 * request to run, how rows are taken from a response and the adapter that draws them.
 */
package com.ixvitor.ui.financeProduct;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.FinanceProductData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.financeProduct.FinanceProductListProtocol;
import com.ixvitor.ui.financeProduct.adapter.FianceProductListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Describe:
 * 金融产品列表
 */

public class FinanceProductListActivity extends BaseListActivity<FinanceProductData> {
    @Override
    public void initActivity() {
        setPaddingView(false);
        setTitle("金融产品");
    }


    @Override
    public List getData(FinanceProductData bean) {
        // The rows are the list held inside the response bean.
        return bean.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new FianceProductListAdapter();
    }

    @Override
    public HashMap<String, String> getParams_2() {
        // No extra request parameters are supplied here.
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        // The protocol reports its results through protocolCallback, which comes from the base
        // class.
        return new FinanceProductListProtocol(protocolCallback);
    }
}
