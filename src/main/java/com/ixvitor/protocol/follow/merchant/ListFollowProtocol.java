/*
 * Lists followed merchants through follow/merchant/listFollow with a HashMapList response type.
 * The class defines no setter and adds no parameters of its own.
 */
package com.ixvitor.protocol.follow.merchant;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListFollowProtocol extends OKHttpRequest<HashMapList> {

    public ListFollowProtocol(ProtocolCallback callback) {
        super(HashMapList.class, callback);
    }

    @Override
    public String getMethodName() {
        return "follow/merchant/listFollow";
    }

    public interface Callback extends ProtocolCallback<HashMapList> {

    }
}
