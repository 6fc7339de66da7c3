/*
 * Fetches the home page categories from homeCategory/listPage into a HashMapList. The constructor
 * fixes the paging parameters, so no setter is needed.
 */
package com.ixvitor.protocol.homeCategory;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取首页大分类
 */
public class HomeCategoryListPageProtocol extends OKHttpRequest<HashMapList> {

    public HomeCategoryListPageProtocol(ProtocolCallback callback) {
        super(HashMapList.class, callback);
        // Paging is set here rather than in a setter, so every instance asks for the same page.
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }

    @Override
    public String getMethodName() {
        return "homeCategory/listPage";
    }

    public interface Callback extends ProtocolCallback<HashMapList> {

    }
}
