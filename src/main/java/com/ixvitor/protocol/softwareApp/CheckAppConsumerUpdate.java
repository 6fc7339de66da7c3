/*
 * Builds the softwareApp/checkAppConsumerUpdate request that asks for the latest app version
 * information, decoded as SoftwareAppData. The constructor fixes every parameter, so there is no
 * setter. Only build varies, taken from SystemUtil.getVesion on the application context; the other
 * values are constants.
 */
package com.ixvitor.protocol.softwareApp;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.SoftwareAppData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;
import com.library.utils.SystemUtil;

/**
 * softwareApp/checkAppConsumerUpdate
 *获取最新的软件版本信息
 */
public class CheckAppConsumerUpdate extends OKHttpRequest<SoftwareAppData> {

    public CheckAppConsumerUpdate(ProtocolCallback callback) {
        super(SoftwareAppData.class, callback);
        addParam("appType", 1);
        addParam("build", SystemUtil.getVesion(ALSJAppliction.getContext()));
        addParam("mobileTerminalType" ,"Android");
        addParam("softwareAppId",0);
        addParam("userId",1);
    }

    @Override
    public String getMethodName() {
        return "softwareApp/checkAppConsumerUpdate";
    }

    public interface Callback extends ProtocolCallback<SoftwareAppData> {

    }
}
