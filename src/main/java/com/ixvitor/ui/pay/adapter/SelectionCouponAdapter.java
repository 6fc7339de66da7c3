/*
 * Lists coupons with a checkbox each and checks only the row whose coupon id matches the selected
 * coupon. Each row also shows the coupon type label and the formatted deduction amount.
 */
package com.ixvitor.ui.pay.adapter;

import alsj.com.EhomeCompany.R;

import android.widget.CheckBox;

import com.ixvitor.bean.CouponVO;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.StringUtil;

public class SelectionCouponAdapter extends BaseQuickAdapter<CouponVO, BaseViewHolder> {

    private CouponVO checkCouponVO = null;

    public SelectionCouponAdapter() {
        super(R.layout.item_selection_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponVO item) {
        CheckBox checkBox = helper.getView(com.library.R.id.checkbox);
        // A null selection leaves every row unchecked, and each bind resets the box so recycled
        // views show no stale check.
        if (checkCouponVO != null && checkCouponVO.getCouponId() == item.getCouponId()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setText(ViewHelpUtils.getCoupon(item.getType()));
        helper.setText(R.id.txt_amount, String.valueOf(StringUtil.snumberFormat(item.getDeductionAmount())));
    }


    /**
     * Only stores the selection; the caller must refresh the list for the checkboxes to change.
     */
    public void setCheckCouponVO(CouponVO checkCouponVO) {
        this.checkCouponVO = checkCouponVO;
    }
}
