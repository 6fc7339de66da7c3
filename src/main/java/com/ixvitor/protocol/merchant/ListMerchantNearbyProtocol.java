/*
 * Searches merchants through merchant/listMerchantNearby and returns ListMerchantNearby. Both
 * setParam overloads add the city, district, brand and paging keys, and only the longer one also
 * adds latitude and longitude.
 */
package com.ixvitor.protocol.merchant;

import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

//搜索商家
public class ListMerchantNearbyProtocol extends OKHttpRequest<ListMerchantNearby> {

        public ListMerchantNearbyProtocol(ProtocolCallback callback) {
                super(ListMerchantNearby.class, callback);
        }

        @Override
        public String getMethodName() {
                return "merchant/listMerchantNearby" ;
        }
        /**
         * City and district are ints, while the coordinates are strings. The page number goes
         * under the key page, not pageNum as in ListSiftByIndustryProtocol, so a call for page 2
         * adds page 2.
         */
        public void setParam(int city, int district, String latitude, String longitude,String merchantBrandId, int page, int pageSize) {
                addParam("city", city);
                addParam("district", district);
                addParam("latitude", latitude);
                addParam("longitude", longitude);
                addParam("merchantBrandId", merchantBrandId);
                addParam("page", page);
                addParam("pageSize", pageSize);
        }
        // 根据品牌ID显示商铺列表
        public void setParam(int city, int district, String merchantBrandId, int page, int pageSize) {
                // This brand form adds no latitude or longitude keys. Its other five keys match
                // the longer overload.
                addParam("city", city);
                addParam("district", district);
                addParam("merchantBrandId", merchantBrandId);
                addParam("page", page);
                addParam("pageSize", pageSize);
        }
        public interface Callback extends ProtocolCallback<ListMerchantNearby> {

        }
}
