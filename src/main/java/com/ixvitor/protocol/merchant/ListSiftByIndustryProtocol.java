/*
 * Lists the merchants of one category near a position through merchant/listSiftByIndustry, using
 * the same ListMerchantNearby response type as the nearby search. setParam supplies the category,
 * the coordinates and the paging values.
 */
package com.ixvitor.protocol.merchant;

import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

// 按分类筛选商家列表
public class ListSiftByIndustryProtocol extends OKHttpRequest<ListMerchantNearby> {

        public ListSiftByIndustryProtocol(ProtocolCallback callback) {
                super(ListMerchantNearby.class, callback);
        }

        @Override
        public String getMethodName() {
                return "merchant/listSiftByIndustry" ;
        }
        /**
         * The page argument is stored under pageNum, so a call with page 3 and pageSize 10 adds
         * pageNum 3 and pageSize 10.
         */
        public void setParam(String categoryId, String latitude, String longitude,int page, int pageSize) {
                addParam("latitude", latitude);
                addParam("longitude", longitude);
                addParam("categoryId", categoryId);
                addParam("pageNum", page);
                addParam("pageSize", pageSize);
        }

        public interface Callback extends ProtocolCallback<ListMerchantNearby> {

        }
}
