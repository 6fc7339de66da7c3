/*
 * Requests the advertisement list of one channel from promote/listByChannelId and parses data into
 * AdvertiseResult. The constructor fixes the channel id and the paging values, so execute() can
 * follow construction directly.
 */
package com.ixvitor.protocol.advertisement;

import com.ixvitor.bean.AdvertiseResult;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 通过频道获取广告列表
 */
public class ListByChannelIdProtocol extends OKHttpRequest<AdvertiseResult> {


    public ListByChannelIdProtocol(ProtocolCallback callback) {
        super(AdvertiseResult.class, callback);
        addParam("channelId", "11");
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }

    @Override
    public String getMethodName() {
        return "promote/listByChannelId";
    }

    public interface Callback extends ProtocolCallback<AdvertiseResult> {

    }
}
