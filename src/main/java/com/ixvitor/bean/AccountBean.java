/*
 * Serializable holder of a wallet-account form: the holder's name and ID card number, the bank
 * card number, and a bank and sub-bank, each as a code plus a name. Every field has a plain getter
 * and setter with no checks, so any field stays null until set. Being Serializable, the whole form
 * can travel as one Intent or Bundle extra.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * Wallet account being opened (holder, ID card and bank card).
 */
public class AccountBean implements Serializable {

    private String username;
    private String idCard;
    private String bankCardNo;
    /**
     * A bank's code and name are set separately; nothing here keeps them matching.
     */
    private String bankCode;
    private String bankName;
    private String subBankCode;
    private String subBankName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSubBankCode() {
        return subBankCode;
    }

    public void setSubBankCode(String subBankCode) {
        this.subBankCode = subBankCode;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }
}
