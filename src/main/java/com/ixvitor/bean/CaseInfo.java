/*
 * Case detail bean extending Item for multi-item lists and Serializable transfer. It holds the
 * case's title, intro, area, price, cover, cycle and style, its designer and merchant ids and
 * names, comment and thumb totals, space names, share URL and content list. itemType and spanSize
 * are view settings that only their setters change, so getItemType returns 0 until setItemType is
 * called.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CaseInfo extends Item implements MultiItemEntity, Serializable {

    /**
     * These view types (1 and 2) and span sizes (2 and 1) have the same values as CaseBean's
     * constants.
     */
    public static final int IMG_TEXT = 1;
    public static final int IMG = 2;
    public static final int IMG_TEXT_SPAN_SIZE = 2;
    public static final int IMG_TEXT_SPAN_SIZE_MIN = 1;
    /**
     * Key string for storing or passing a CaseInfo.
     */
    public static final String KEY = "CaseInfo.key";
    private String caseArea;
    private String caseCover;
    /**
     * Price and area are strings, like the comment and thumb totals, so numeric use needs parsing.
     */
    private String casePrice;
    /**
     * Plain int ids start at 0 until set, so 0 means no id was given.
     */
    private int designerId;
    private int merchantId;
    private int styleId;
    private int spanSize; //标记占半行还是一行
    private String caseIntro;
    private String caseTitle;
    private String caseStyle;
    private String caseCycle;
    private String styleName;
    private String merchantName;
    private String merchantBrandName;
    private String designerName;
    private String designerLogo;
    private String caseCommentTotal;
    private String caseThumbTotal;
    /**
     * An array rather than a list; it stays null until set.
     */
    private String[] spaceName;
    private String shareUrl;
    /**
     * Stored separately from caseContentList, so it can differ from that list's size.
     */
    private int caseContentTotal;
    /**
     * Kept in addition to designerId; both ids are stored and neither is derived from the other.
     */
    private int designerUserId;
    /**
     * designerGrade starts at 4 and caseId at 0, so an instance built without these values reports
     * grade 4 and id 0.
     */
    private int designerGrade = 4;
    private int caseId = 0;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Content entries for the case; null until set.
     */
    private List<CaseContent> caseContentList;
    private int itemType;

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public List<CaseContent> getCaseContentList() {
        return caseContentList;
    }

    public int getDesignerGrade() {
        return designerGrade;
    }

    public void setDesignerGrade(int designerGrade) {
        this.designerGrade = designerGrade;
    }

    public void setCaseContentList(List<CaseContent> caseContentList) {
        this.caseContentList = caseContentList;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public String getCaseIntro() {
        return caseIntro;
    }

    public void setCaseIntro(String caseIntro) {
        this.caseIntro = caseIntro;
    }

    public String getCaseArea() {
        return caseArea;
    }

    public void setCaseArea(String caseArea) {
        this.caseArea = caseArea;
    }

    public String getCasePrice() {
        return casePrice;
    }

    public void setCasePrice(String casePrice) {
        this.casePrice = casePrice;
    }

    public String getCaseCover() {
        return caseCover;
    }

    public void setCaseCover(String caseCover) {
        this.caseCover = caseCover;
    }

    public String getCaseCycle() {
        return caseCycle;
    }

    public void setCaseCycle(String caseCycle) {
        this.caseCycle = caseCycle;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getDesignerLogo() {
        return designerLogo;
    }

    public void setDesignerLogo(String designerLogo) {
        this.designerLogo = designerLogo;
    }

    public String[] getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String[] spaceName) {
        this.spaceName = spaceName;
    }

    public String getMerchantBrandName() {
        return merchantBrandName;
    }

    public void setMerchantBrandName(String merchantBrandName) {
        this.merchantBrandName = merchantBrandName;
    }

    public String getCaseCommentTotal() {
        return caseCommentTotal;
    }

    public void setCaseCommentTotal(String caseCommentTotal) {
        this.caseCommentTotal = caseCommentTotal;
    }

    public String getCaseThumbTotal() {
        return caseThumbTotal;
    }

    public void setCaseThumbTotal(String caseThumbTotal) {
        this.caseThumbTotal = caseThumbTotal;
    }

    @Override
    public int getItemType() {
        // Returns the stored itemType; set it to IMG_TEXT or IMG so the adapter can pick a layout.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCaseContentTotal() {
        return caseContentTotal;
    }

    public void setCaseContentTotal(int caseContentTotal) {
        this.caseContentTotal = caseContentTotal;
    }

    public String getCaseStyle() {
        return caseStyle;
    }

    public void setCaseStyle(String caseStyle) {
        this.caseStyle = caseStyle;
    }

    public int getDesignerUserId() {
        return designerUserId;
    }

    public void setDesignerUserId(int designerUserId) {
        this.designerUserId = designerUserId;
    }
}
