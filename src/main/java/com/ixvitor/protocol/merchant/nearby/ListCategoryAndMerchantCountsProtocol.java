/*
 * Builds a request to merchant/listCategoryAndMerchantCounts whose reply is parsed as
 * CategoryAndMerchantCounts and delivered to the callback given at construction. setParam fills in
 * the location and filter values, so it should run before the base class sends the request.
 */
package com.ixvitor.protocol.merchant.nearby;

import com.ixvitor.bean.CategoryAndMerchantCounts;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListCategoryAndMerchantCountsProtocol extends OKHttpRequest<CategoryAndMerchantCounts> {
    public ListCategoryAndMerchantCountsProtocol(ProtocolCallback callback) {
        super(CategoryAndMerchantCounts.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/listCategoryAndMerchantCounts";
    }

    /**
     * All seven filters are passed as strings exactly as given, while page is fixed at 1 and
     * pageSize at 0.
     */
    public void setParam(String industryId, String categoryId, String cityId, String cityCode, String districtId, String latitude, String longitude) {
        addParam("categoryId", categoryId);
        addParam("cityCode",cityCode);
        addParam("cityId",cityId);
        addParam("districtId",districtId);
        addParam("industryId",industryId);
        addParam("latitude",latitude);
        addParam("longitude",longitude);
        addParam("page", 1);
        addParam("pageSize", 0);
    }
    public interface Callback extends ProtocolCallback<CategoryAndMerchantCounts>{

    }
}
