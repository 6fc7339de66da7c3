/*
 * Builds the user/countBehaviorData request for user behaviour statistics, decoded as
 * CountBehavior. It adds no parameters of its own, so the request carries only what the
 * OKHttpRequest base supplies.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.CountBehavior;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 *  user/countBehaviorData	统计用户行为数据
 */
public class CountBehaviorDataProcotol extends OKHttpRequest<CountBehavior> {

    public CountBehaviorDataProcotol(ProtocolCallback callback) {
        super(CountBehavior.class, callback);
    }

    public interface Callback extends ProtocolCallback<CountBehavior> {

    }

    @Override
    public String getMethodName() {
        return "user/countBehaviorData";
    }
}
