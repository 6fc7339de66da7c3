/*
 * Targets the merchant/listSiftByAreaCategory endpoint and parses the reply as ListMerchantNearby
 * for the callback. Unlike the other nearby requests, this class adds no query parameters of its
 * own.
 */
package com.ixvitor.protocol.merchant.nearby;

import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 按照商圈和分类获取筛选数据列表
 */
public class ListSiftByAreaCategoryProtocol extends OKHttpRequest<ListMerchantNearby> {

    public ListSiftByAreaCategoryProtocol(ProtocolCallback callback) {
        super(ListMerchantNearby.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/listSiftByAreaCategory";
    }

    public interface Callback extends ProtocolCallback<ListMerchantNearby> {
    }
}
