/*
 * Saves the user's bank card details, with a raw HashMap result. setParam copies seven fields from
 * an AccountBean into named parameters and adds one fixed value.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.bean.AccountBean;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 保存银行卡信息
 */

public class SaveBankInfoProtocol extends OKHttpRequest<HashMap> {

    public SaveBankInfoProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }

    @Override
    public String getMethodName() {
        return "wallet/saveBankInfo";
    }

    /**
     * accountBean must not be null: the first getter call would throw NullPointerException before
     * any parameter is added.
     */
    public void setParam(AccountBean accountBean) {
        addParam("bankCardNo", accountBean.getBankCardNo());
        addParam("bankCode", accountBean.getBankCode());
        addParam("bankName", accountBean.getBankName());
        addParam("idCard", accountBean.getIdCard());
        addParam("subBankCode", accountBean.getSubBankCode());
        addParam("subBankName", accountBean.getSubBankName());
        addParam("username", accountBean.getUsername());
        // accountProp is fixed at 1 and is not read from the bean.
        addParam("accountProp", 1);
    }

}
