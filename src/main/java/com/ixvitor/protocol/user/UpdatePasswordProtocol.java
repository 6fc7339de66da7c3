/*
 * Builds the user/updatePassword request that changes the login password and returns a raw
 * HashMap. setParam takes the new password first and the old one second, and passes each through
 * MatcherUtils.getPassword before adding it. Swapping the arguments would send each value under
 * the other key.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.utils.MatcherUtils;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * user/updatePassword	登陆密码更改
 */
public class UpdatePasswordProtocol extends OKHttpRequest<HashMap> {

    public UpdatePasswordProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public void setParam(String newPassword,String oldPassword) {
        addParam("oldPassword", MatcherUtils.getPassword(oldPassword));
        addParam("newPassword",MatcherUtils.getPassword(newPassword));
    }

    @Override
    public String getMethodName() {
        return "user/updatePassword";
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
