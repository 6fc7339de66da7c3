/*
 * Builds the shop/listNearbyShop request for nearby shops, decoded as ShopListBean. Unlike the
 * OKHttpRequest-based requests, it passes a Context and a full URL to ALSJRequestBase. That URL is
 * built once from HttpConst.MAIN_API_URL plus the path, and getMethodName returns the same path.
 */
package com.ixvitor.protocol.shop;

import android.content.Context;

import com.ixvitor.bean.ShopListBean;
import com.ixvitor.common.HttpConst;
import com.ixvitor.protocol.base.ALSJRequestBase;
import com.library.procotol.ProtocolCallback;

/**
 * 获取附近的店铺列表
 * shop/listNearbyShop
 */

public class ListNearbyShopProtocol extends ALSJRequestBase<ShopListBean> {
    private static String POST_URL = HttpConst.MAIN_API_URL + "shop/listNearbyShop";

    public ListNearbyShopProtocol(Context context, ProtocolCallback callback) {
        super(context, POST_URL, ShopListBean.class, callback);
    }

    /**
     * page and pageSize are sent as decimal strings, so page 2 goes out as "2"; requestPosition is
     * passed through as given.
     */
    public void setParam(String requestPosition, int page, int pageSize) {
        addParam("requestPosition", requestPosition);
        addParam("page", String.valueOf(page));
        addParam("pageSize", String.valueOf(pageSize));
    }

    public interface Callback extends ProtocolCallback<ShopListBean> {

    }

    @Override
    public String getMethodName() {
        return "shop/listNearbyShop";
    }
}
