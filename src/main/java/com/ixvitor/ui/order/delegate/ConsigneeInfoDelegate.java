/*
 * Looks up the consignee name, phone and address views once from the activity's layout and fills
 * them with plain text in setaData.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.widget.TextView;

import com.library.app.BaseActivity;
import com.library.app.Delegate;

/**
 * @Description 收货人
 */
public class ConsigneeInfoDelegate extends Delegate {
    TextView txtOrderAddress;
    TextView txtOrderUsernane;
    TextView txtOrderTel;

    public ConsigneeInfoDelegate(BaseActivity activity) {
        super(activity);
        txtOrderAddress = (TextView) activity.findViewById(R.id.txt_orderAddress);
        txtOrderUsernane = (TextView) activity.findViewById(R.id.txt_orderUsername);
        txtOrderTel = (TextView) activity.findViewById(R.id.txt_order_userTel);
    }

    /**
     * Arguments come in the order name, mobile, address, and all three are Strings, so swapped
     * arguments at a call site still compile but put the text in the wrong views.
     */
    public void setaData(String name, String mobile, String address) {
        txtOrderAddress.setText(address);
        txtOrderTel.setText(mobile);
        txtOrderUsernane.setText(name);
    }
}
