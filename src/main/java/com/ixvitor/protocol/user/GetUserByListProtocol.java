/*
 * Builds the user/getUserByList request that fetches several users at once by id, decoded as
 * IMUserList. setParam passes the id array itself as the userIdList parameter, and the
 * OKHttpRequest base decides how it is serialized.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.IMUserList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * user/getUserByList	根据id批量查询用户信息
 */
public class GetUserByListProtocol extends OKHttpRequest<IMUserList> {

    public GetUserByListProtocol(ProtocolCallback callback) {
        super(IMUserList.class, callback);
    }

    public void setParam(String[] userIdList) {
        addParam("userIdList", userIdList);
    }

    public interface Callback extends ProtocolCallback<IMUserList> {

    }

    @Override
    public String getMethodName() {
        return "user/getUserByList";
    }
}
