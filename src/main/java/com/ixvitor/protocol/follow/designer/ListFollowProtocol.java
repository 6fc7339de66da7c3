/*
 * Requests "follow/designer/listFollow" without adding any parameters of its own and parses the
 * reply into HashMapList.
 */
package com.ixvitor.protocol.follow.designer;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListFollowProtocol extends OKHttpRequest<HashMapList> {
    public ListFollowProtocol(ProtocolCallback callback) {
        super(HashMapList.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/designer/listFollow";
    }

    /**
     * The callback is typed to HashMapList to match the class passed to the base constructor.
     */
    public interface Callback extends ProtocolCallback<HashMapList> {
    }
}
