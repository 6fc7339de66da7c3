/*
 * Holds one order's full record: its codes and status, merchant and customer ids, amounts, payment
 * and instalment state, contracts, dates, contact details, and lists of pay items and owners. It
 * extends Item and adds Serializable. Each getter returns its field unchanged, and no amount or
 * status is worked out from another. Dates and status names are plain strings set by whoever fills
 * the object, and fields are declared in several places through the class.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Every accessor is a plain read or write, so the object checks nothing: any number, null string
 * or null list can be stored.
 */
public class Order extends Item implements Serializable {
    private String orderCode;
    /**
     * orderType, orderStatus and the other int fields read as 0 when never set. Their getters
     * cannot return null, but 0 cannot be told apart from a missing value.
     */
    private int orderType;
    private int orderStatus;
    /**
     * The readable status name is kept apart from orderStatus, and nothing here keeps the two in
     * step.
     */
    private String orderStatusName;
    /**
     * orderAmount, actualAmount, payableAmount, fee and totalDiscounts are separate doubles. None
     * is calculated from the others in this class.
     */
    private double orderAmount;
    /**
     * PAY_STATE_NOPAY in OrderPayType is also 1, the to-be-paid value given in this field's
     * comment.
     */
    private int payStatus;//支付状态,1、待支付，2、已支付
    private String measurement;//量尺
    private double actualAmount;//真实金额

    /**
     * 多付金额
     */
    private double fee;

    /**
     * The trade time is stored as text with no parsing, so its format is whatever the setter
     * received.
     */
    private String tradeTime;

    /**
     * 凭证
     */
    private String voucher;

    //总优惠金额
    private double totalDiscounts;


    /**
     * 分期首次付款状态 0：取消 1:上传 2:审核中 3:通过 4:拒绝  5:退款
     */
    private int instalmentStatus;

    /**
     * 分期首次付款_拒绝原因
     */
    private String instalmentAuditRemark;

    /**
     * 截图
     */
    private String screenshot;


    /**
     * 是否需要显示分期信息
     */
    private boolean instalmentFlag = false;


    /**
     * 图片
     */
    private String designsUrl;

    /**
     * These are static but not final, so any code can reassign them for every user of the
     * constant.
     */
    public static String KEY = "Order.key";
    public static String CODE_KEY = "orderCode.key";
    public String getOrderCode() {
        return orderCode;
    }
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
    public int getOrderType() {
        return orderType;
    }
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
    public int getOrderStatus() {
        return orderStatus;
    }
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
    public double getOrderAmount() {
        return orderAmount;
    }
    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }
    /**
     * Java allows field declarations after the methods that use them. Where a field sits in the
     * class does not affect behaviour.
     */
    private int merchantId;
    private int customerId;
    public int getMerchantId() {
        return merchantId;
    }
    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
    public int getCustomerId() {
        return customerId;
    }
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
    public String getMeasurement() {
        return measurement;
    }
    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }
    public double getActualAmount() {
        return actualAmount;
    }
    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }
    public int getDesignerId() {
        return designerId;
    }
    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }
    public String getElectronicContract() {
        return electronicContract;
    }
    public void setElectronicContract(String electronicContract) {
        this.electronicContract = electronicContract;
    }
    public String getPaperContract() {
        return paperContract;
    }
    public void setPaperContract(String paperContract) {
        this.paperContract = paperContract;
    }

    /**
     * This is not derived from the other amounts. For example, orderAmount 1000 and totalDiscounts
     * 200 do not make it 800 unless a caller sets 800.
     */
    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public int getPayType() {
        return payType;
    }
    /**
     * The codes can be compared with OrderPayType.PAY_TYPR_ONLINE (1) and PAY_TYPR_OFFLINE (2).
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }
    public String getSignDate() {
        return signDate;
    }
    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
    private int designerId;
    private String electronicContract;
    private String paperContract;
    private int payType;
    private double payableAmount;
    private String signDate;

    public double getTotalDiscounts() {
        return totalDiscounts;
    }

    public void setTotalDiscounts(double totalDiscounts) {
        this.totalDiscounts = totalDiscounts;
    }

    /**
     * Returns the overpaid amount exactly as it was set. It is stored on its own and not computed
     * from other fields.
     */
    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
    /**
     * All date getters return the stored string or null. Sorting or comparing them needs parsing
     * by the caller.
     */
    public String getFinishOrderDate() {
        return finishOrderDate;
    }
    public void setFinishOrderDate(String finishOrderDate) {
        this.finishOrderDate = finishOrderDate;
    }
    public String getFinishInstallDate() {
        return finishInstallDate;
    }
    public void setFinishInstallDate(String finishInstallDate) {
        this.finishInstallDate = finishInstallDate;
    }

    public String getFinishMakeDate() {
        return finishMakeDate;
    }

    public void setFinishMakeDate(String finishMakeDate) {
        this.finishMakeDate = finishMakeDate;
    }

    public String getExpectFinishDate() {
        return expectFinishDate;
    }
    public void setExpectFinishDate(String expectFinishDate) {
        this.expectFinishDate = expectFinishDate;
    }
    public String getExpectInstallDate() {
        return expectInstallDate;
    }

    public void setExpectInstallDate(String expectInstallDate) {
        this.expectInstallDate = expectInstallDate;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getUpdateUser() {
        return updateUser;
    }
    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }
    public int getCreateUser() {
        return createUser;
    }
    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }
    /**
     * afterServerTag, commentTag and evaluateFlag are int flags that default to 0. No code here
     * defines their other values.
     */
    public int getAfterServerTag() {
        return afterServerTag;
    }
    public void setAfterServerTag(int afterServerTag) {
        this.afterServerTag = afterServerTag;
    }
    public int getCommentTag() {
        return commentTag;
    }
    public void setCommentTag(int commentTag) {
        this.commentTag = commentTag;
    }
    public String getLinkmanPhone() {
        return linkmanPhone;
    }
    public void setLinkmanPhone(String linkmanPhone) {
        this.linkmanPhone = linkmanPhone;
    }
    public String getLinkmanAddress() {
        return linkmanAddress;
    }
    public void setLinkmanAddress(String linkmanAddress) {
        this.linkmanAddress = linkmanAddress;
    }
    public String getLinkmanName() {
        return linkmanName;
    }
    public void setLinkmanName(String linkmanName) {
        this.linkmanName = linkmanName;
    }
    public int getEvaluateFlag() {
        return evaluateFlag;
    }
    public void setEvaluateFlag(int evaluateFlag) {
        this.evaluateFlag = evaluateFlag;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }


    /**
     * The codes 0 to 5 (cancel, upload, auditing, accept, reject, refund) match the
     * INSTALMENT_STATE_* constants in OrderPayType. The default 0 equals INSTALMENT_STATE_CANCEL.
     */
    public int getInstalmentStatus() {
        return instalmentStatus;
    }

    public void setInstalmentStatus(int instalmentStatus) {
        this.instalmentStatus = instalmentStatus;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    /**
     * Defaults to false. As a boolean, its getter uses the is- prefix instead of get-.
     */
    public boolean isInstalmentFlag() {
        return instalmentFlag;
    }

    public void setInstalmentFlag(boolean instalmentFlag) {
        this.instalmentFlag = instalmentFlag;
    }

    /**
     * This rejection remark goes with instalment status 4 (INSTALMENT_STATE_REJECT).
     */
    public String getInstalmentAuditRemark() {
        return instalmentAuditRemark;
    }

    public void setInstalmentAuditRemark(String instalmentAuditRemark) {
        this.instalmentAuditRemark = instalmentAuditRemark;
    }

    public String getDesignsUrl() {
        return designsUrl;
    }

    public void setDesignsUrl(String designsUrl) {
        this.designsUrl = designsUrl;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    //完成订单日期
    private String finishOrderDate;
    //完成安装日期
    private String finishInstallDate;
    //完成生产时间
    private String finishMakeDate;
    //预计安装时间
    private String expectFinishDate;
    //预计安装完成时间
    private String expectInstallDate;
    //商家图标
    private String merchantLogo;
    //商家名称
    private String merchantName;
    //更新人
    private int updateUser;
    //创建人
    private int createUser;
    //售后状态
    private int afterServerTag;
    //评论状态
    private int commentTag;
    //联系人电话
    private String linkmanPhone;

    public int getInstallmentType() {
        return installmentType;
    }

    public void setInstallmentType(int installmentType) {
        this.installmentType = installmentType;
    }


    /**
     * Unlike the other fields this one is protected, so same-package code and subclasses can
     * change it without going through the setter.
     */
    protected int installmentType;

    //联系人地址
    private String linkmanAddress;
    //联系人姓名
    private String linkmanName;
    //评价状态
    private int evaluateFlag;
    //订单支付项目表信息
    private List<HashMap<String, String>> orderPayItemList;
    //业主信息
    private List<HashMap<String, String>> orderKeeperList;

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it or to its maps
     * change this order. The map keys are not defined here.
     */
    public List<HashMap<String, String>> getOrderKeeperList() {
        return orderKeeperList;
    }

    public void setOrderKeeperList(List<HashMap<String, String>> orderKeeperList) {
        this.orderKeeperList = orderKeeperList;
    }
    /**
     * Returns the stored list itself, or null if none was set. Its entries are string-to-string
     * maps with no fixed key set in this class.
     */
    public List<HashMap<String, String>> getOrderPayItemList() {
        return orderPayItemList;
    }
    public void setOrderPayItemList(List<HashMap<String, String>> orderPayItemList) {
        this.orderPayItemList = orderPayItemList;
    }
    public String getTradeTime() {
        return tradeTime;
    }
    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
