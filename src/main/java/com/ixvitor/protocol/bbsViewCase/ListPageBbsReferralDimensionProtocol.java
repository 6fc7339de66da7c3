/*
 * Fetches the referral dimension list as a HashMapList, with fixed paging and no parameters
 * supplied by the caller.
 */
package com.ixvitor.protocol.bbsViewCase;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListPageBbsReferralDimensionProtocol extends OKHttpRequest<HashMapList> {
    @Override
    public String getMethodName() {
        return "bbsReferralDimension/listPageBbsReferralDimension";
    }

    /**
     * Paging is added once here as the integers 0 and 1 under the keys "pageSize" and "pageNumb",
     * so callers cannot change the page.
     */
    public ListPageBbsReferralDimensionProtocol(ProtocolCallback callback) {
        super(HashMapList.class, callback);
        addParam("pageSize",0);
        addParam("pageNumb",1);
    }

    public interface Callback extends ProtocolCallback<HashMapList> {

    }
}
