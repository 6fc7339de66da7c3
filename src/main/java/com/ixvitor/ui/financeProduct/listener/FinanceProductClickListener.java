/*
 * Keeps an Activity and a product, and on click passes both to FinanceProductType.go2Activity,
 * which chooses the destination.
 */
package com.ixvitor.ui.financeProduct.listener;

import android.app.Activity;
import android.view.View;

import com.ixvitor.bean.FinanceProduct;

public class FinanceProductClickListener implements View.OnClickListener {
    private Activity mActivity;
    private FinanceProduct financeProduct;

    public FinanceProductClickListener(Activity activity, FinanceProduct financeProduct) {
        this.financeProduct = financeProduct;
        this.mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        FinanceProductType.go2Activity(mActivity, financeProduct);
    }
}
