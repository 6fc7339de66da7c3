/*
 * Requests advertisements for one placement origin from promote/listByOriginId and parses data
 * into AdvertisementOriginListData. The constructor adds no parameters, so setParam must run
 * before execute(); otherwise data carries only the token and location.
 */
package com.ixvitor.protocol.advertisement;

import com.ixvitor.bean.AdvertisementOriginListData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 通过分发位置获取广告
 */
public class ListByOriginIdProtocol extends OKHttpRequest<AdvertisementOriginListData> {


    public ListByOriginIdProtocol(ProtocolCallback callback) {
        super(AdvertisementOriginListData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "promote/listByOriginId";
    }

    public void setParam(int originId) {
        addParam("pageSize", 0);
        addParam("pageNum", 1);
        addParam("originId", originId);
    }

    public interface Callback extends ProtocolCallback<AdvertisementOriginListData> {

    }
}
