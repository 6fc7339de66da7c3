/*
 * Builds the bank-card activation request, whose result type is Bank. setParam supplies the mobile
 * number and captcha as named parameters.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.bean.Bank;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 激活银行卡
 */

public class ActiveBankCardProcotol extends OKHttpRequest<Bank> {

    public ActiveBankCardProcotol(ProtocolCallback callback) {
        super(Bank.class, callback);
    }

    /**
     * A typed callback, so listeners receive a Bank rather than a raw result.
     */
    public interface Callback extends ProtocolCallback<Bank> {
    }

    @Override
    public String getMethodName() {
        return "wallet/activeBankCard";
    }

    public void setParam(String mobile, String captcha) {
        addParam("mobile", mobile);
        addParam("captcha", captcha);
    }
}
