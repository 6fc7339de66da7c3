/*
 * Holds one order-related message: who sent it, the order and business record it points to, how it
 * is shown, and whether it has been read. It extends Item, so it also carries whatever Item
 * declares. The class only stores values, and no accessor checks or changes what it is given.
 */
package com.ixvitor.bean;

public class MessageOrder extends Item {

    private String messageTitle;
    /**
     * The id and code fields use Integer and Long wrappers, so they stay null until a setter runs;
     * unboxing a null getter result into an int or long throws NullPointerException.
     */
    private Integer orderId;
    private Long senderId;
    private String senderName;
    private Integer bizType;
    private Integer uiType;
    private String messageContent;
    private Long bizDataId;
    private Integer bizDataStatus;
    /**
     * Starts at 0, the same value as NoticeMessage.MessageReadState.MESSAGE_UNREAD, so a message
     * never given a status counts as unread. MESSAGE_READ is 1.
     */
    private Integer readStatus = 0;  // 默认是未读状态

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public Integer getUiType() {
        return uiType;
    }

    public void setUiType(Integer uiType) {
        this.uiType = uiType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Long getBizDataId() {
        return bizDataId;
    }

    public void setBizDataId(Long bizDataId) {
        this.bizDataId = bizDataId;
    }

    public Integer getBizDataStatus() {
        return bizDataStatus;
    }

    public void setBizDataStatus(Integer bizDataStatus) {
        this.bizDataStatus = bizDataStatus;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }
}
