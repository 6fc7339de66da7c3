/*
 * Requests the "order/list" path and parses the reply into ShopListBean for the callback; it adds
 * no parameters.
 */
package com.ixvitor.protocol.concern;

import com.ixvitor.bean.ShopListBean;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ConcernShopsProtocol extends OKHttpRequest<ShopListBean> {
    public ConcernShopsProtocol(ProtocolCallback callback) {
        super(ShopListBean.class, callback);
    }

    @Override
    public String getMethodName() {
        return "order/list";
    }

    /**
     * The callback is typed to ShopListBean to match the class passed to the base constructor.
     */
    public interface Callback extends ProtocolCallback<ShopListBean> {
    }
}
