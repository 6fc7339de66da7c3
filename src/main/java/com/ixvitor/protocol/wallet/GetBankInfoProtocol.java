/*
 * Requests the bound bank card's details, typed as Bank. It has no setParam, so it adds no
 * parameters of its own.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.bean.Bank;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取绑定银行卡信息
 */

public class GetBankInfoProtocol extends OKHttpRequest<Bank> {

    public GetBankInfoProtocol(ProtocolCallback callback) {
        super(Bank.class, callback);
    }

    public interface Callback extends ProtocolCallback<Bank> {
    }

    @Override
    public String getMethodName() {
        return "wallet/getBankInfo";
    }
}
