/*
 * Looks up area details for one city code at area/getInfoByCityCode and parses data into AreaData.
 * The code is taken in the constructor, so the request can be executed once it is built.
 */
package com.ixvitor.protocol.area;

import com.ixvitor.bean.AreaData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 根据城市编码获取地区信息
 *
 */
public class GetInfoByCityCodeProtocol extends OKHttpRequest<AreaData> {

    public GetInfoByCityCodeProtocol(ProtocolCallback callback, String cityCode) {
        super(AreaData.class, callback);

        addParam("cityCode", cityCode);
    }

    @Override
    public String getMethodName() {
        return "area/getInfoByCityCode";
    }

    public interface Callback extends ProtocolCallback<AreaData> {}
}
