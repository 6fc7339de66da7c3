/*
 * Builds a request for the merchant/nearby/listByArea endpoint. The base class sends it and maps
 * the reply onto ListMerchantNearby for the callback passed in.
 */
package com.ixvitor.protocol.merchant.nearby;

import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 根据商圈获取店铺列表
 */
public class ListByAreaProtocol extends OKHttpRequest<ListMerchantNearby> {

    public ListByAreaProtocol(ProtocolCallback callback) {
        super(ListMerchantNearby.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/nearby/listByArea";
    }

    /**
     * Adds the city, district and paging values under these exact keys, so call it before the
     * request is sent.
     */
    public void setParam(int city,int district, int pageNum, int pageSize) {
        this.addParam("city", city);
        this.addParam("district", district);
        this.addParam("pageNum", pageNum);
        this.addParam("pageSize", pageSize);
    }


    public interface Callback extends ProtocolCallback<ListMerchantNearby> {

    }
}
