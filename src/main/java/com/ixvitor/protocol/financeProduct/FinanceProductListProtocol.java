/*
 * Requests a page of finance products from "financeProduct/list" and parses it into
 * FinanceProductData; the caller supplies the paging.
 */
package com.ixvitor.protocol.financeProduct;

import com.ixvitor.bean.FinanceProductData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class FinanceProductListProtocol extends OKHttpRequest<FinanceProductData> {
    public FinanceProductListProtocol(ProtocolCallback callback) {
        super(FinanceProductData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "financeProduct/list";
    }

    /**
     * The argument order is pageNum then pageSize, so setParam(2, 20) sends pageNum 2 and pageSize
     * 20; "channelId" is always 11.
     */
    public void setParam(int pageNum,int pageSize) {
        addParam("pageSize", pageSize);
        addParam("pageNum", pageNum);
        addParam("channelId", 11);
    }

    public interface Callback extends ProtocolCallback<FinanceProductData> {
    }
}
