/*
 * Requests the activity banner list from "activityBanner/home/listActivityBanner" and parses the
 * reply into HashMapList for the callback.
 */
package com.ixvitor.protocol.common;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取活动Banner 列表
 */
public class ListActivityBannerProtocol extends OKHttpRequest<HashMapList> {
    public ListActivityBannerProtocol(ProtocolCallback callback) {
        super(HashMapList.class, callback);
    }

    @Override
    public String getMethodName() {
        return "activityBanner/home/listActivityBanner";
    }

    /**
     * Adds the fixed value 1 for both "bannerType" and "requestPosition"; callers choose nothing
     * here, so call this once before sending.
     */
    public void setParam() {
        addParam("bannerType", 1);
        addParam("requestPosition", 1);
    }

    public interface Callback extends ProtocolCallback<HashMapList> {

    }
}
