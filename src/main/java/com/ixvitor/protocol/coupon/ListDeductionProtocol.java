/*
 * Asks for the deductions of one order: the base is given HttpConst.COUPONVO_URL along with the
 * relative name "listDeduction", and the reply becomes CouponVOData.
 */
package com.ixvitor.protocol.coupon;

import com.ixvitor.bean.CouponVOData;
import com.ixvitor.common.HttpConst;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListDeductionProtocol extends OKHttpRequest<CouponVOData> {
    public ListDeductionProtocol(ProtocolCallback callback) {
        super(HttpConst.COUPONVO_URL, CouponVOData.class, callback);
        // Paging values are fixed here; setParam then adds "orderNo" on top of them, so call it
        // before sending.
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }

    @Override
    public String getMethodName() {
        return "listDeduction";
    }


    public void setParam(String orderNo) {
        addParam("orderNo",orderNo);
    }

    public interface Callback extends ProtocolCallback<CouponVOData> {
    }

}
