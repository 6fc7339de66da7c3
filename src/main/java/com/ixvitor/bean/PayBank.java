/*
 * Serializable card bound for payment: bank name and code, card type, account number, mobile
 * number and a binding serial. It extends DataSupport, so a chosen card can be stored with save().
 */
package com.ixvitor.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Bank card bound for payment; the chosen one is LitePal-stored.
 */
public class PayBank extends DataSupport implements Serializable {

    /**
     * Card types: debit (储蓄卡) and credit (信用卡).
     */
    public static final int CARDTYPE_SAVE = 10;
    public static final int CARDTYPE_CREDIT = 20;

    private String bankName;
    private String bankCode;
    /**
     * Compare cardType with CARDTYPE_SAVE or CARDTYPE_CREDIT; the unset value 0 matches neither.
     */
    private int cardType;
    private String accountNumber;
    private String mobile;
    private String txSnBinding;

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public int getCardType() {
        return cardType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTxSnBinding() {
        return txSnBinding;
    }
}
