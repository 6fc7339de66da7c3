/*
 * Requests the industry list alone as an IndustryListBean, using the category/listIndustry
 * endpoint.
 */
package com.ixvitor.protocol.category;

import com.ixvitor.bean.IndustryListBean;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 行业列表 协议
 */
public class ListIndustryPrptocol extends OKHttpRequest<IndustryListBean> {

    @Override
    public String getMethodName() {
        return "category/listIndustry";
    }

    /**
     * The paging is fixed at pageNum 1 and pageSize 0, and it is added only when this method is
     * called, not by the constructor.
     */
    public void setParam(){
        addParam("pageNum",1);
        addParam("pageSize",0);
    }

    public ListIndustryPrptocol(ProtocolCallback callback) {
        super(IndustryListBean.class, callback);
    }

    public interface Callback extends ProtocolCallback<IndustryListBean> {

    }
}
