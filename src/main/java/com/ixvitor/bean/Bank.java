/*
 * Bank account bean extending Item. It holds the card type, bound account number and name, branch,
 * related account, ID number, mobile number, password flag and wallet pool amounts, each with
 * plain accessors.
 */
package com.ixvitor.bean;

import java.io.Serializable;

public class Bank extends Item implements Serializable {
    /**
     * cardType	Integer	0为私有卡，1为公有卡
     * subBankName	String	开户行支行名称
     * obtainAccountNo	String	绑定账户的卡号
     * obtainAccountName	String	绑定的账户的名称
     * amt	Double	钱包资金池，--入账金额
     * amtUse	Double	钱包资金池，--使用了的金额
     * relatingAcctCardNo	String	关联卡号.
     * relatingAcctName	String	关联账号名称
     * idCard	String	身份证号（15位或18位）
     * active	Integer	激活标志 0.未激活   1.激活（分公卡与公司卡）,用于标记如果是对公账号 cardType=1 ，必须为0
     * mobile	String	手机号
     * setPassword	Boolean	是否设置了密码（true/false）
     */
    private Integer cardType;
    private String subBankName;
    private String obtainAccountNo;
    private String obtainAccountName;
    /**
     * amt is the amount credited to the wallet pool and amtUse the amount spent from it; both are
     * doubles that start at 0.0 until set.
     */
    private double amt;
    private double amtUse;
    private String relatingAcctCardNo;
    private String relatingAcctName;
    private String idCard;
    /**
     * Stored as a primitive int, so it reads 0 (inactive) until set, while cardType is a boxed
     * Integer and stays null until set.
     */
    private int active;
    private String mobile;
    /**
     * For a boolean named setPassword, bean naming gives the accessor pair isSetPassword and
     * setSetPassword.
     */
    private boolean setPassword;

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }

    public String getObtainAccountNo() {
        return obtainAccountNo;
    }

    public void setObtainAccountNo(String obtainAccountNo) {
        this.obtainAccountNo = obtainAccountNo;
    }

    public String getObtainAccountName() {
        return obtainAccountName;
    }

    public void setObtainAccountName(String obtainAccountName) {
        this.obtainAccountName = obtainAccountName;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    public double getAmtUse() {
        return amtUse;
    }

    public void setAmtUse(double amtUse) {
        this.amtUse = amtUse;
    }

    public String getRelatingAcctCardNo() {
        return relatingAcctCardNo;
    }

    public void setRelatingAcctCardNo(String relatingAcctCardNo) {
        this.relatingAcctCardNo = relatingAcctCardNo;
    }

    public String getRelatingAcctName() {
        return relatingAcctName;
    }

    public void setRelatingAcctName(String relatingAcctName) {
        this.relatingAcctName = relatingAcctName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isSetPassword() {
        return setPassword;
    }

    public void setSetPassword(boolean setPassword) {
        this.setPassword = setPassword;
    }
}
