/*
 * Lists the districts of a city from area/listDistrict as AreaListData. The constructor adds
 * nothing, so setParam must be called before execute() to send the city code and the paging pair
 * pageSize 0, pageNum 1.
 */
package com.ixvitor.protocol.area;

import com.ixvitor.bean.AreaListData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取县
 *
 */
public class ListDistrictProtocol extends OKHttpRequest<AreaListData> {

    public ListDistrictProtocol(ProtocolCallback callback) {
        super(AreaListData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "area/listDistrict";
    }

    public void setParam(int cityCode) {

        addParam("cityCode", cityCode);
        addParam("pageSize", 0);
        addParam("pageNum", 1);

    }

    public interface Callback extends ProtocolCallback<AreaListData> {

    }
}
