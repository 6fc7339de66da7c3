/*
 * Pages through the goods shown on the home page for one referral dimension and returns GoodsData.
 * The caller supplies the dimension id, a type string and the paging values through setParam.
 */
package com.ixvitor.protocol.homeReferralDimension;

import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 根据首页显示商品
 */
public class ListHomeReferralGoodsProtocol extends OKHttpRequest<GoodsData> {

        public ListHomeReferralGoodsProtocol(ProtocolCallback callback) {
                super(GoodsData.class, callback);
        }

        @Override
        public String getMethodName() {
                return "homeReferralDimension/listHomeReferralGoods ";
        }
        /**
         * The id argument is stored under the key dimensionId. A call for page 2 with 20 items
         * adds pageNum 2 and pageSize 20.
         */
        public void setParam(String id, String type, int pageNum, int pageSize) {
                addParam("dimensionId", id);
                addParam("type", type);
                addParam("pageNum", pageNum);
                addParam("pageSize", pageSize);
        }

        public interface Callback extends ProtocolCallback<GoodsData> {

        }
}
