/*
 * Fetches merchant groups by area for a city into MerchantAreaGroupsByCity, filtered by industry,
 * category and district. setParam sets all five filter strings together with a fixed first page.
 */
package com.ixvitor.protocol.merchant;

import com.ixvitor.bean.MerchantAreaGroupsByCity;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

//根据行业区域获取商家信息
public class GetMerchantAreaGroupsByCity extends OKHttpRequest<MerchantAreaGroupsByCity> {

    public GetMerchantAreaGroupsByCity(ProtocolCallback callback) {
        super(MerchantAreaGroupsByCity.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/getMerchantAreaGroupsByCity";
    }

    /**
     * Each of the five strings goes to the key of the same name, though in a different order from
     * the arguments. Paging is not a parameter, so every call requests pageNum 1 with pageSize
     * 100.
     */
    public void setParam(String industryId, String categoryId, String cityId, String cityCode,String districtId) {
        addParam("categoryId", categoryId);
        addParam("cityCode",cityCode);
        addParam("cityId", cityId);
        addParam("districtId", districtId);
        addParam("industryId", industryId);
        addParam("pageSize", 100);
        addParam("pageNum", 1);
    }

    public interface Callback extends ProtocolCallback<MerchantAreaGroupsByCity> {

    }
}
