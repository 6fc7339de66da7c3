/*
 * Holds one record of amt, bankTxSerNo and createDate, all as strings, shown as an item in a
 * multi-type list.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class InAmtRecord implements Serializable,MultiItemEntity{

    public static final String KEY="InAmtRecord.key";

    private String amt;

    private String bankTxSerNo;

    private String createDate;



    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBankTxSerNo() {
        return bankTxSerNo;
    }

    public void setBankTxSerNo(String bankTxSerNo) {
        this.bankTxSerNo = bankTxSerNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }


    /**
     * Returns the fixed type 2 for every instance, so a multi-type adapter always gives these
     * records the same row layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
