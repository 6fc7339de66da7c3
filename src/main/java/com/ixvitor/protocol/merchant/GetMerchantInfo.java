/*
 * Loads one merchant's information from merchant/getMerchantInfo into MerchantInfoData, with
 * setParam adding the merchantId. HomeSearchMerchantProtocol uses the same response type.
 */
package com.ixvitor.protocol.merchant;

import com.ixvitor.bean.MerchantInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

//获取商家信息
public class GetMerchantInfo extends OKHttpRequest<MerchantInfoData>{

    public GetMerchantInfo(ProtocolCallback callback) {
        super(MerchantInfoData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/getMerchantInfo";
    }

    public void setParam(int merchantId) {
        addParam("merchantId", merchantId);
    }

    public interface Callback extends ProtocolCallback<MerchantInfoData> {

    }
}
