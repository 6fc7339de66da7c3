/*
 * Carries a designer's profile and merchant details as plain fields on top of Item, with getters
 * and setters and no logic beyond the merchant id. The merchant id is kept boxed, so it can be
 * unset, yet it is read back as a primitive.
 */
package com.ixvitor.bean;

import java.io.Serializable;

public class Designer extends Item implements Serializable{

    /**
     * A class-level string shared by all instances; being static, it is not written out when an
     * instance is serialized.
     */
    public static String KEY="Designer.key";

    private String[] styleList;   //风格类型
    private String nickname;   //昵称
    private String avatar;   //头像url
    private String experience;    //从业经历
    private String concept;   //设计理念
    /**
     * Boxed, so it is null until set, unlike orderCount and evaluateCount, which are held as
     * strings.
     */
    private Integer followCount;   //关注数
    private String orderCount;    //成交量
    private String evaluateCount;    //评价数
    private String positionType;
    private String merchantName;   //商家名称
    private String merchantLogo;  //商家logo
    private String designerHomeOpen;
    /**
     * Boxed, so callers reading the grade must allow for null.
     */
    private Integer grade;              //设计师评级
    private String userId;
    private String resourceId;
    /**
     * Kept as Integer; both setter overloads write here, and only the Integer one can store null.
     */
    private Integer merchantId;
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    /**
     * Integer overload. A call with a plain int argument picks setMerchantId(int), while an
     * Integer argument, including null, picks this one.
     */
    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String[] getStyleList() {
        return styleList;
    }

    public void setStyleList(String[] styleList) {
        this.styleList = styleList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns int, so 0 is returned while merchantId is still null.
     */
    public int getMerchantId() {
        return merchantId == null ? 0 : merchantId;
    }

    /**
     * Primitive overload; the value is boxed into merchantId, so after this call the field is
     * never null.
     */
    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getDesignerHomeOpen() {
        return designerHomeOpen;
    }

    public void setDesignerHomeOpen(String designerHomeOpen) {
        this.designerHomeOpen = designerHomeOpen;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    /**
     * Kept as a string, so any numeric use must parse it first.
     */
    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

}
