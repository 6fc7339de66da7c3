/*
 * Requests merchant/listMerchantNearbyGroupsBrand as a HashMapList. Its no-argument setParam adds
 * only a fixed first page of 100, and callers supply no filters.
 */
package com.ixvitor.protocol.merchant;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListMerchantNearbyGroupsBrand extends OKHttpRequest<HashMapList> {

        public ListMerchantNearbyGroupsBrand(ProtocolCallback callback) {
                super(HashMapList.class, callback);
        }

        @Override
        public String getMethodName() {
                return "merchant/listMerchantNearbyGroupsBrand" ;
        }

        /**
         * The constructor adds no paging, so these keys exist only once this method is called.
         */
        public void setParam() {
                addParam("pageSize", 100);
                addParam("pageNum", 1);
        }

        public interface Callback extends ProtocolCallback<HashMapList> {

        }
}
