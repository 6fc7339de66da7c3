/*
 * Builds a request to merchant/nearby/hot, where setParam supplies a merchant id, a category id
 * and a position. The reply is parsed as ListMerchantNearby for the callback.
 */
package com.ixvitor.protocol.merchant.nearby;

import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 周边热门推荐
 */
public class NearbyHotProtocol extends OKHttpRequest<ListMerchantNearby> {

    public NearbyHotProtocol(ProtocolCallback callback) {
        super(ListMerchantNearby.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/nearby/hot";
    }

    /**
     * Latitude and longitude go out as strings, and the request always asks for page 1 with
     * pageSize 6.
     */
    public void setParam(int merchantId,int categoryId, String latitude, String longitude) {
        this.addParam("categoryId", categoryId);
        this.addParam("latitude", latitude);
        this.addParam("longitude", longitude);
        this.addParam("merchantId", merchantId);
        this.addParam("page", 1);
        this.addParam("pageSize", 6);
    }


    public interface Callback extends ProtocolCallback<ListMerchantNearby> {
    }
}
