/*
 * Builds the openAuth/list request for the user's third-party login bindings, decoded as
 * OpenAuthListResult. Construction adds nothing. setParam takes no arguments and adds appType "1",
 * pageNum "1" and pageSize "0", so these values are sent only after it is called.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.OpenAuthListResult;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 *
 *openAuth/list
 * 查询第三方登录认证列表
 *
 */

public class OpenAuthListProtocol extends OKHttpRequest<OpenAuthListResult> {
    public OpenAuthListProtocol(ProtocolCallback callback) {
        super(OpenAuthListResult.class, callback);

    }

    public void setParam(){
        addParam("appType","1");
        addParam("pageNum","1");
        addParam("pageSize","0");
    }
    @Override
    public String getMethodName() {
        return "openAuth/list";
    }
    public interface Callback extends ProtocolCallback<OpenAuthListResult> {
    }
}
