/*
 * Uploads a screenshot string for an order to instalment/uploadScreenshot and expects a Boolean
 * result.
 */
package com.ixvitor.protocol.instalment;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

//上传截图
public class UploadScreenshotProtocol extends OKHttpRequest<Boolean>{

    public UploadScreenshotProtocol(ProtocolCallback callback) {
        super(Boolean.class, callback);
    }

    @Override
    public String getMethodName() {
        return "instalment/uploadScreenshot";
    }

    /**
     * The arguments come as orderNo then screenshot, though the keys are added the other way
     * round, so check the order at call sites.
     */
    public void setParam(String orderNo, String screenshot) {
        addParam("screenshot", screenshot);
        addParam("orderNo", orderNo);
    }

    public interface Callback extends ProtocolCallback<Boolean> {

    }
}
