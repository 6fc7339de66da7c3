/*
 * Requests industries together with their categories as an IndustryListBean; it shares the bean
 * and the fixed paging of ListIndustryPrptocol and differs only in the endpoint name.
 */
package com.ixvitor.protocol.category;

import com.ixvitor.bean.IndustryListBean;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 行业列表 协议
 */
public class ListIndustryAndCategoryPrptocol extends OKHttpRequest<IndustryListBean> {

    @Override
    public String getMethodName() {
        return "category/listIndustryAndCategory";
    }

    /**
     * Takes no arguments and always adds pageNum 1 and pageSize 0; nothing is added until it is
     * called.
     */
    public void setParam(){
        addParam("pageNum",1);
        addParam("pageSize",0);
    }

    public ListIndustryAndCategoryPrptocol(ProtocolCallback callback) {
        super(IndustryListBean.class, callback);
    }

    public interface Callback extends ProtocolCallback<IndustryListBean> {

    }
}
