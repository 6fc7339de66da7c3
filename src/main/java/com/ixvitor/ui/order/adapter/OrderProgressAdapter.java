/*
 * Binds progress entries to item_order_progress, showing each remark and date with a dot icon.
 */
package com.ixvitor.ui.order.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.OrderOperate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderProgressAdapter extends BaseQuickAdapter<OrderOperate, BaseViewHolder> {

    public OrderProgressAdapter() {
        super(R.layout.item_order_progress);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderOperate item) {
        helper.setText(R.id.txt_remark, item.getRemarks());
        helper.setText(R.id.txt_date, item.getCreateDate());
        // Both branches set the icon, so a recycled row never keeps the black dot that only
        // position 0 should show.
        if (helper.getAdapterPosition() == 0) {
            helper.setImageResource(R.id.imgv_dian, R.drawable.black_radio);
        } else {
            helper.setImageResource(R.id.imgv_dian, R.drawable.gray_radio);
        }
    }
}
