/*
 * Binds payment records to rows showing who recorded each one, when, and how much was received and
 * is still due. The icon sits at the top of the first row, at the bottom of the last row, and at
 * its layout defaults in between, with the padding adjusted to match.
 */
package com.ixvitor.ui.order.adapter;

import alsj.com.EhomeCompany.R;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvitor.bean.OrderOperate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.StringUtil;

public class OrderPayRecordAdapter extends BaseQuickAdapter<OrderOperate, BaseViewHolder> {

    public OrderPayRecordAdapter() {
        super(R.layout.item_orderoperate_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderOperate item) {
        ImageView imgvIcon = (ImageView) helper.getView(R.id.imgv_icon);
        View flytIcon = helper.getView(R.id.flyt_icon);
        // The first bind stores the layout's own gravity and padding, so middle rows get them back
        // after their view was used for the first or last row.
        if (flytIcon.getTag() == null) {
            // Gravity can only be read from FrameLayout params; otherwise 0 is stored, and the
            // same type checks below skip the later writes.
            int gravity = imgvIcon.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? ((FrameLayout.LayoutParams) imgvIcon.getLayoutParams()).gravity : 0;
            flytIcon.setTag(new int[]{gravity, flytIcon.getPaddingLeft(), flytIcon.getPaddingTop(),
                    flytIcon.getPaddingRight(), flytIcon.getPaddingBottom()});
        }
        int[] defaults = (int[]) flytIcon.getTag();
        // The first branch wins for a one-item list, so a single row gets top gravity and 20 dp
        // top padding, not the last-row settings.
        if (helper.getAdapterPosition() == 0) {
            if (imgvIcon.getLayoutParams() instanceof FrameLayout.LayoutParams)
                ((FrameLayout.LayoutParams) imgvIcon.getLayoutParams()).gravity = Gravity.TOP;
            helper.getView(R.id.flyt_icon).setPadding(0, Dp2PxUtil.dip2px(mContext, 20), 0, 0);
        } else if(helper.getAdapterPosition()== mData.size()-1){
            if (imgvIcon.getLayoutParams() instanceof FrameLayout.LayoutParams)
                ((FrameLayout.LayoutParams) imgvIcon.getLayoutParams()).gravity = Gravity.BOTTOM;
            helper.getView(R.id.flyt_icon).setPadding(0, 0, 0, Dp2PxUtil.dip2px(mContext, 20));
        } else {
            if (imgvIcon.getLayoutParams() instanceof FrameLayout.LayoutParams)
                ((FrameLayout.LayoutParams) imgvIcon.getLayoutParams()).gravity = defaults[0];
            flytIcon.setPadding(defaults[1], defaults[2], defaults[3], defaults[4]);
        }
        helper.setText(R.id.txt_username, item.getCreateUserNickname());
        helper.setText(R.id.txt_date, item.getCreateDate());
        String stateStr=null;
        // A due amount of exactly zero shows the received amount with a fully-paid note; any other
        // value, such as 50, shows both the received and the pending amount.
        if(item.getDueAmount().doubleValue()==0){
            stateStr="收款"+ StringUtil.to2Decimal(item.getReceiptAmount())+"元,客户已付清尾款";
        }else{
            stateStr="收款"+ StringUtil.to2Decimal(item.getReceiptAmount())+"元,待收"+StringUtil.to2Decimal(item.getDueAmount())+"元";
        }
        helper.setText(R.id.txt_state, stateStr);
    }
}
