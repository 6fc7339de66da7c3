/*
 * Requests the banners of one merchant from merchantBanner/listMerchantBanner4Consumer and parses
 * the reply as MerchantBannerData for the callback.
 */
package com.ixvitor.protocol.merchantBanner;

import com.ixvitor.bean.MerchantBannerData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListMerchantBanner4ConsumerProtocol extends OKHttpRequest<MerchantBannerData> {
    public interface Callback extends ProtocolCallback<MerchantBannerData> {
    }

    public ListMerchantBanner4ConsumerProtocol(ProtocolCallback callback) {
        super(MerchantBannerData.class,callback);
    }

    @Override
    public String getMethodName() {
        return "merchantBanner/listMerchantBanner4Consumer";
    }

    /**
     * The argument is sent as merchantId, and paging is fixed at pageNum 1 and pageSize 0.
     */
    public void setParam(int id) {
        addParam("merchantId",id);
        addParam("pageNum",1);
        addParam("pageSize",0);
    }

}
