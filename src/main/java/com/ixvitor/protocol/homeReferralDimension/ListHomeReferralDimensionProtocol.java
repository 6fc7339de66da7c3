/*
 * Fetches the home referral dimensions from homeReferralDimension/listHomeReferralDimension as a
 * HashMapList. Paging is fixed in the constructor, as in HomeCategoryListPageProtocol.
 */
package com.ixvitor.protocol.homeReferralDimension;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取首页小分类
 */
public class ListHomeReferralDimensionProtocol extends OKHttpRequest<HashMapList>{

    public ListHomeReferralDimensionProtocol(ProtocolCallback callback) {
        super(HashMapList.class, callback);
        // Every instance therefore requests pageSize 0 and pageNum 1, and there is no setter to
        // change them.
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }

    @Override
    public String getMethodName() {
        return "homeReferralDimension/listHomeReferralDimension";
    }

    public interface Callback extends ProtocolCallback<HashMapList> {

    }
}
