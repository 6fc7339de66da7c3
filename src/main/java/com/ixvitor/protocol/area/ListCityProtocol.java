/*
 * Lists the cities of a province from area/listCity as AreaListData. setParam supplies the
 * province code and the fixed paging values, and it has to run before execute() because the
 * constructor adds nothing.
 */
package com.ixvitor.protocol.area;

import com.ixvitor.bean.AreaListData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取市
 *
 */
public class ListCityProtocol extends OKHttpRequest<AreaListData> {

    public ListCityProtocol(ProtocolCallback callback) {
        super(AreaListData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "area/listCity";
    }
    public void  setParam(int code){

        addParam("provinceCode",code);
        addParam("pageSize", 0);
        addParam("pageNum", 1);

    }
    public interface Callback extends ProtocolCallback<AreaListData> {

    }
}
