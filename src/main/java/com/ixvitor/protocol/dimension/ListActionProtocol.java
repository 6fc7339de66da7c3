/*
 * Requests "dimension/listAction" with paging fixed at construction (pageSize 0, pageNum 1) and
 * parses the reply into SpaceData, the same type that the space list uses.
 */
package com.ixvitor.protocol.dimension;

import com.ixvitor.bean.SpaceData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListActionProtocol extends OKHttpRequest<SpaceData> {
    public ListActionProtocol(ProtocolCallback callback) {
        super(SpaceData.class, callback);
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }


    @Override
    public String getMethodName() {
        return "dimension/listAction";
    }

    public interface Callback extends ProtocolCallback<SpaceData> {
    }
}
