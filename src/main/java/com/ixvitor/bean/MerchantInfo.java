/*
 * Describes one merchant on top of Item: contact details, address parts, coordinates, banners, and
 * brand and industry ids. As a MultiItemEntity, its getItemType returns an itemType that callers
 * set and that is kept out of the LitePal table, so the same object can appear under different row
 * layouts. Several fields are primitives that read as 0 or false when unset, while grade starts at
 * 4.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;

public class MerchantInfo extends Item implements Serializable, MultiItemEntity {

    /**
     * Public, static and shared by all instances; it is not serialized with them.
     */
    public static String KEY = "MerchantInfo.key";
    /**
     * Primitive int, so an unset distance reads as 0 and cannot be told apart from a real distance
     * of 0.
     */
    private int distance;
    /**
     * Starts at 4, so a merchant without a grade set still reports 4; setGrade(null) replaces that
     * with null.
     */
    private Integer grade = 4;              //评级
    private List<MerchantBanner> merchantBannerList;
    /**
     * A string kept apart from merchantBannerList, so it need not match that list's size.
     */
    private String merchantBannerTotal;
    private String merchantBrandId;
    private String merchantBrandName;
    private String shareUrl;
    private String merchantName;
    private String bizHours;
    private String mobile;
    private String address;
    private String specialService;
    private String fixPhone;
    private String[] bizScope;
    /**
     * The getter is isCustomFurniture and the setter is setCustomFurniture, so bean-style tools
     * see a property named customFurniture while the field keeps the is prefix.
     */
    private boolean isCustomFurniture;


    /**
     * Ignored by LitePal, so it is not stored. It is 0 until setItemType is called, and an object
     * loaded back reads 0 again.
     */
    @Column(ignore = true)
    private int itemType;

    /**
     * Returns location, whose field is declared further down; Java allows methods to use a field
     * declared later in the class.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSpecialService() {
        return specialService;
    }

    public void setSpecialService(String specialService) {
        this.specialService = specialService;
    }

    public String getBizHours() {
        return bizHours;
    }

    public void setBizHours(String bizHours) {
        this.bizHours = bizHours;
    }

    private String city;      //市
    /**
     * An int, whereas updateUser is a String, so the two user fields cannot be compared directly.
     */
    private int createUser;  //id
    private String district;       //县
    private String updateUser;     //更新人
    private String location; //小区名称
    private String province;   //省

    /**
     * Both coordinates are primitive doubles that default to 0.0, so an unset position reads as
     * 0.0, 0.0 rather than as missing.
     */
    private double latitude;
    private double longitude;

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Primitive ints, so both ids read as 0 until set.
     */
    private int industryId;
    private int categoryId;


    public boolean isCustomFurniture() {
        return isCustomFurniture;
    }

    public void setCustomFurniture(boolean customFurniture) {
        isCustomFurniture = customFurniture;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String[] getBizScope() {
        return bizScope;
    }

    public void setBizScope(String[] bizScope) {
        this.bizScope = bizScope;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFixPhone() {
        return fixPhone;
    }

    public void setFixPhone(String fixPhone) {
        this.fixPhone = fixPhone;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<MerchantBanner> getMerchantBannerList() {
        return merchantBannerList;
    }

    public void setMerchantBannerList(List<MerchantBanner> merchantBannerList) {
        this.merchantBannerList = merchantBannerList;
    }

    public String getMerchantBannerTotal() {
        return merchantBannerTotal;
    }

    public void setMerchantBannerTotal(String merchantBannerTotal) {
        this.merchantBannerTotal = merchantBannerTotal;
    }

    public String getMerchantBrandId() {
        return merchantBrandId;
    }

    public void setMerchantBrandId(String merchantBrandId) {
        this.merchantBrandId = merchantBrandId;
    }

    public String getMerchantBrandName() {
        return merchantBrandName;
    }

    public void setMerchantBrandName(String merchantBrandName) {
        this.merchantBrandName = merchantBrandName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Returns whatever setItemType last stored, so the row layout an adapter picks depends on the
     * caller setting it before display.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
