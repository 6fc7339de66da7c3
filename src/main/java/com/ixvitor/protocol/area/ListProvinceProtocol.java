/*
 * Lists the provinces from area/listProvince as AreaListData. It needs no input, so the
 * constructor sets the only parameters, pageSize 0 and pageNum 1, and execute() can follow
 * directly.
 */
package com.ixvitor.protocol.area;

import com.ixvitor.bean.AreaListData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取省
 *
 */
public class ListProvinceProtocol extends OKHttpRequest<AreaListData> {

    public ListProvinceProtocol(ProtocolCallback callback) {
        super(AreaListData.class, callback);
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }

    @Override
    public String getMethodName() {
        return "area/listProvince";
    }

    public interface Callback extends ProtocolCallback<AreaListData> {

    }
}
