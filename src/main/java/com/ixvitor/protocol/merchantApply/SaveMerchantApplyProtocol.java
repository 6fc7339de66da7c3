/*
 * Submits a merchant application to merchantApply/saveMerchantApply. The reply is parsed as a raw
 * HashMap rather than a dedicated bean, so callers read its fields by key.
 */
package com.ixvitor.protocol.merchantApply;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class SaveMerchantApplyProtocol extends OKHttpRequest<HashMap> {
    public interface Callback extends ProtocolCallback<HashMap<String, String>> {
    }

    public SaveMerchantApplyProtocol(ProtocolCallback callback) {
        super(HashMap.class,callback);
    }

    @Override
    public String getMethodName() {
        return "merchantApply/saveMerchantApply";
    }

    /**
     * Sends the card image URLs, address, merchant id, name and invite code as given, plus
     * merchantApplyId set to 1 whatever the arguments are.
     */
    public void setParam(String cardBackUrl,String cardUrl,String merchantAddress,int merchantId,String merchantName,String inviteCode) {
        addParam("cardBackUrl", cardBackUrl);
        addParam("cardUrl", cardUrl);
        addParam("merchantAddress", merchantAddress);
        addParam("merchantId", merchantId);
        addParam("merchantName", merchantName);
        addParam("merchantApplyId",1);
        addParam("inviteCode",inviteCode);
    }

}
