/*
 * Holds the goods, case and designer totals as strings.
 */
package com.ixvitor.bean;

/**
 * 商家中心统计数量
 */

public class MerchantCenterCount {
    /**
     * Each total starts as the string "0", so reading one before it is set gives "0" rather than
     * null; a setter passed null still stores null.
     */
    private String goodsTotal="0";
    private String caseTotal="0";
    private String designerTotal="0";

    public String getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(String goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public String getCaseTotal() {
        return caseTotal;
    }

    public void setCaseTotal(String caseTotal) {
        this.caseTotal = caseTotal;
    }

    public String getDesignerTotal() {
        return designerTotal;
    }

    public void setDesignerTotal(String designerTotal) {
        this.designerTotal = designerTotal;
    }
}
