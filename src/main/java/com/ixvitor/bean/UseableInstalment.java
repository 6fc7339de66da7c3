/*
 * Plain data holder for one instalment option: its type, name, description, fee and merchant
 * ratios and an introduction URL, each read and written through a getter and setter. It is
 * Serializable and, as a MultiItemEntity, reports an item type that a multi-type list adapter can
 * use to choose the view for this entry.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.litepal.annotation.Column;

public class UseableInstalment extends Item implements Serializable, MultiItemEntity {
    private int instalmentType;
    private double feeRatio;
    private String description;
    private double merchantRatio;
    private String introductionUrl;
    private String instalmentName;
    /**
     * LitePal skips this field when mapping the class to a table, so the item type is not
     * persisted; it starts at 2 on each new instance unless setItemType changes it.
     */
    @Column(ignore = true)
    private int itemType = 2;

    public int getInstalmentType() {
        return instalmentType;
    }

    public void setInstalmentType(int instalmentType) {
        this.instalmentType = instalmentType;
    }

    public double getFeeRatio() {
        return feeRatio;
    }

    public void setFeeRatio(double feeRatio) {
        this.feeRatio = feeRatio;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getMerchantRatio() {
        return merchantRatio;
    }

    public void setMerchantRatio(double merchantRatio) {
        this.merchantRatio = merchantRatio;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public String getInstalmentName() {
        return instalmentName;
    }

    public void setInstalmentName(String instalmentName) {
        this.instalmentName = instalmentName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
