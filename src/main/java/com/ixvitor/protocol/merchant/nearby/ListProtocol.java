/*
 * Builds a request to merchant/nearby/list that returns a page of merchants for one brand as
 * ListMerchantNearby through the callback.
 */
package com.ixvitor.protocol.merchant.nearby;

import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取店铺列表
 */
public class ListProtocol extends OKHttpRequest<ListMerchantNearby> {

    public ListProtocol(ProtocolCallback callback) {
        super(ListMerchantNearby.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/nearby/list";
    }

    /**
     * The pageNum argument is sent under the key page, not pageNum as in ListByAreaProtocol.
     */
    public void setParam(String brandId,int pageNum, int pageSize) {
        this.addParam("brandId", brandId);
        this.addParam("page", pageNum);
        this.addParam("pageSize", pageSize);
    }


    public interface Callback extends ProtocolCallback<ListMerchantNearby> {
    }
}
