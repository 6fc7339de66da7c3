package com.ixvitor.bean;

import java.io.Serializable;

/**
 * Bank or branch found by name: a bank gives its code in code, a branch its own code in bankCode.
 */
public class WalletBank implements Serializable {

    private String bankCode;
    private String bankName;
    private String code;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCode() {
        return code;
    }
}
