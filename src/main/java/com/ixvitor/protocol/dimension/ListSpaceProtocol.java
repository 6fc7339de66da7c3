/*
 * Fetches the dimension (space) list from "dimension/listSpace" into SpaceData; the constructor
 * alone supplies the request's parameters.
 */
package com.ixvitor.protocol.dimension;

import com.ixvitor.bean.SpaceData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取维度（空间）列表
 */
public class ListSpaceProtocol extends OKHttpRequest<SpaceData> {
    public ListSpaceProtocol(ProtocolCallback callback) {
        super(SpaceData.class, callback);
        // pageSize 0 and pageNum 1 are set here, and this class offers no setter to change them.
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }


    @Override
    public String getMethodName() {
        return "dimension/listSpace";
    }

    public interface Callback extends ProtocolCallback<SpaceData> {
    }
}
