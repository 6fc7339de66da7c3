/*
 * Shows an order's amount to pay above a collapsible breakdown block. Tapping txt_extend toggles
 * the breakdown between visible and gone and flips its own text and arrow icon to match. setOrder,
 * setPayAmount and setOrderAmount write ￥-prefixed formatted totals into the text views.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.bean.Order;
import com.library.utils.StringUtil;

public class OrderAmountView extends RelativeLayout {
    /**
     * Package-private references to the inflated children, filled once in init from
     * view_order_amount.
     */
    TextView txt_payAmount_label;
    TextView txt_amount;
    TextView txt_extend;
    RelativeLayout rlyt_amount;
    TextView txt_oder_amount_label;
    TextView txt_order_amount;
    TextView txt_service_amount_label;
    TextView txt_service_amount;

    private Order order;

    public OrderAmountView(Context context) {
        super(context);
        init();
    }

    public OrderAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderAmountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载布局文件
        inflater.inflate(R.layout.view_order_amount, this);

        txt_payAmount_label = (TextView) findViewById(R.id.txt_payAmount_label);
        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_extend = (TextView) findViewById(R.id.txt_extend);
        rlyt_amount = (RelativeLayout) findViewById(R.id.rlyt_amount);
        txt_oder_amount_label = (TextView) findViewById(R.id.txt_oder_amount_label);
        txt_order_amount = (TextView) findViewById(R.id.txt_order_amount);
        txt_service_amount_label = (TextView) findViewById(R.id.txt_service_amount_label);
        txt_service_amount = (TextView) findViewById(R.id.txt_service_amount);

        // The toggle reads the current visibility rather than a stored flag, so it starts from
        // whatever the layout declares. If the breakdown is visible, one tap hides it and shows
        // the to_extend text with a down arrow; the next tap reverses that.
        txt_extend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rlyt_amount.getVisibility() == VISIBLE) {
                    rlyt_amount.setVisibility(GONE);
                    txt_extend.setText(R.string.to_extend);
                    txt_extend.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_down_grey, 0);
                } else {
                    rlyt_amount.setVisibility(VISIBLE);
                    txt_extend.setText(R.string.roll_up);
                    txt_extend.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_up_grey, 0);
                }
            }
        });
    }

    /**
     * Both the pay amount and the order amount come from getOrderAmount, so the two figures match
     * after this call. order must not be null.
     */
    public void setOrder(Order order) {
        this.order = order;
        setPayAmount(order.getOrderAmount());
        setOrderAmount(order.getOrderAmount());
    }

    public void setOrderAmount(double orderAmount) {
        // The amount goes through StringUtil.snumberFormat and gets the ￥ sign as a prefix.
        this.txt_order_amount.setText("￥" + StringUtil.snumberFormat(orderAmount));
    }

    public void setPayAmount(double amount) {
        this.txt_amount.setText("￥" + StringUtil.snumberFormat(amount));
    }
}
