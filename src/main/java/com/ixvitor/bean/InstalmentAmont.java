/*
 * Holds the figures of one instalment record: amounts, fee ratio, order number and token. Because
 * it extends LitePal's DataSupport, it can be saved and loaded as a local table row. The amounts
 * and the ratio are strings, so no arithmetic happens here.
 */
package com.ixvitor.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class InstalmentAmont extends DataSupport implements Serializable{

    private String voucher;
    private String actualAmount;
    private String feeRatio;
    private String instalmentAmont;
    private String instalmentFee;
    private String orderNo;
    /**
     * Read and written through getInstalmentId and setInstalmentId, so bean-style access sees a
     * property named instalmentId while anything reading fields sees instalmentConfigId.
     */
    private int instalmentConfigId;
    /**
     * Primitive, so an unset type reads as 0.
     */
    private int instalmentType;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getFeeRatio() {
        return feeRatio;
    }

    public void setFeeRatio(String feeRatio) {
        this.feeRatio = feeRatio;
    }

    public String getInstalmentAmont() {
        return instalmentAmont;
    }

    public void setInstalmentAmont(String instalmentAmont) {
        this.instalmentAmont = instalmentAmont;
    }

    public String getInstalmentFee() {
        return instalmentFee;
    }

    public void setInstalmentFee(String instalmentFee) {
        this.instalmentFee = instalmentFee;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns instalmentConfigId; because of the name mismatch, renaming either side means
     * updating both.
     */
    public int getInstalmentId() {
        return instalmentConfigId;
    }

    public void setInstalmentId(int instalmentId) {
        this.instalmentConfigId = instalmentId;
    }

    public int getInstalmentType() {
        return instalmentType;
    }

    public void setInstalmentType(int instalmentType) {
        this.instalmentType = instalmentType;
    }
}
