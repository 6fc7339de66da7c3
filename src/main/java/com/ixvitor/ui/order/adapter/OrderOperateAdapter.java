/*
 * Binds each OrderOperate to item_order_oprate, showing its creation date and its receipt amount.
 */
package com.ixvitor.ui.order.adapter;

import alsj.com.EhomeCompany.R;

import android.support.annotation.Nullable;

import com.ixvitor.bean.OrderOperate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderOperateAdapter extends BaseQuickAdapter<OrderOperate, BaseViewHolder> {

    public OrderOperateAdapter(@Nullable List<OrderOperate> data) {
        super(R.layout.item_order_oprate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderOperate item) {
        helper.setText(R.id.txt_date, item.getCreateDate());
        // The amount is joined with the yuan sign as returned, with no two-decimal formatting.
        helper.setText(R.id.txt_amount, item.getReceiptAmount() + "元");

    }
}
