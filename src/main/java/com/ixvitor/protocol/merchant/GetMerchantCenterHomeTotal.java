/*
 * Loads the home page statistics for one merchant's center from
 * merchant/getMerchantCenterHomeTotal into MerchantCenterCountData. The request is keyed by the
 * merchantId that setParam adds.
 */
package com.ixvitor.protocol.merchant;

import com.ixvitor.bean.MerchantCenterCountData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

//首页数据统计
public class GetMerchantCenterHomeTotal extends OKHttpRequest<MerchantCenterCountData> {

    public GetMerchantCenterHomeTotal(ProtocolCallback callback) {
        super(MerchantCenterCountData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/getMerchantCenterHomeTotal";
    }

    public void setParam(int merchantId) {
        addParam("merchantId", merchantId);
    }

    /**
     * Callers implement this to receive the MerchantCenterCountData result.
     */
    public interface Callback extends ProtocolCallback<MerchantCenterCountData> {

    }
}
