/*
 * Builds a request to merchant/nearby/listByWebmap for the merchants around one coordinate, with
 * the reply mapped onto ListMerchantNearby for the callback.
 */
package com.ixvitor.protocol.merchant.nearby;

import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取地图上的店铺列表
 */
public class ListByWebmapProtocol extends OKHttpRequest<ListMerchantNearby> {

    public ListByWebmapProtocol(ProtocolCallback callback) {
        super(ListMerchantNearby.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/nearby/listByWebmap";
    }

    /**
     * Only the coordinates come from the caller; radius 800, page 1 and pageSize 0 are sent
     * unchanged on every call.
     */
    public void setParam(double latitude, double longitude) {
        this.addParam("radius", 800);
        this.addParam("page", 1);
        this.addParam("pageSize", 0);
        this.addParam("latitude", latitude);
        this.addParam("longitude", longitude);
    }


    public interface Callback extends ProtocolCallback<ListMerchantNearby> {
    }
}
