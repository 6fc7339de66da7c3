/*
 * Describes one product for list display and for local storage. Plain product fields sit beside
 * view-state fields that LitePal's @Column(ignore = true) keeps out of the table. Through
 * MultiItemEntity, getItemType hands a multi-type adapter the itemType value, which starts as
 * PRODUCT and can be switched with setItemType, while spanSize and isSelect hold per-row layout
 * and selection state.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.litepal.annotation.Column;

public class Goods extends Item implements MultiItemEntity,Serializable{

    /**
     * Shared string key; being static, it is not written out when an instance is serialized.
     */
    public static final String KEY="ProductBean.key";
    /**
     * Values for itemType; getItemType returns whichever was set, with PRODUCT as the default.
     */
    public static final int PRODUCT=1;
    public static final int BRAND=2;

    private String goodsCover;
    private String goodsName;
    private String goodsBanners;
    private String goodsPrice;
    private String merchantBrandName;
    /**
     * Primitive, so an absent merchant reads as 0.
     */
    private int merchantId;
    private String goodsCycle;
    private String styleId;
    private String styleName;
    private String goodsContent; //商品详情
    private String[] spaceName;
    private String goodsArea;
    private String merchantName;
    /**
     * Primitive, so it reads 0 before any designer is set.
     */
    private int designerId;
    private String spaceId;
    private String shareUrl;
    private int goodsId;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    /**
     * Returns the boxed time, which is null until setTime runs; the field is declared further
     * down, which Java permits.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Excluded from the LitePal table, so an object read back has the default PRODUCT instead of
     * the value it was saved with.
     */
    @Column(ignore = true)
    private int itemType=PRODUCT;

    /**
     * Not stored; it stays 0 until setSpanSize gives it a value.
     */
    @Column(ignore = true)
    private int spanSize;

    /**
     * Selection state that is not stored; each newly built object starts unselected.
     */
    @Column(ignore = true)
    private boolean isSelect=false;

    private String date;

    /**
     * Boxed, so it can be null, unlike the primitive ids above.
     */
    private Long time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getGoodsBanners() {
        return goodsBanners;
    }

    public void setGoodsBanners(String goodsBanners) {
        this.goodsBanners = goodsBanners;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public String getGoodsArea() {
        return goodsArea;
    }

    public void setGoodsArea(String goodsArea) {
        this.goodsArea = goodsArea;
    }

    public String[] getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String[] spaceName) {
        this.spaceName = spaceName;
    }

    public String getGoodsContent() {
        return goodsContent;
    }

    public void setGoodsContent(String goodsContent) {
        this.goodsContent = goodsContent;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getGoodsCycle() {
        return goodsCycle;
    }

    public void setGoodsCycle(String goodsCycle) {
        this.goodsCycle = goodsCycle;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getMerchantBrandName() {
        return merchantBrandName;
    }

    public void setMerchantBrandName(String merchantBrandName) {
        this.merchantBrandName = merchantBrandName;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    /**
     * Required by MultiItemEntity; a multi-type adapter uses this number to pick the row layout.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Sets the same isSelect field the getter reads; GoodsSection keeps its own separate flag.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
