/*
 * Summarises one message category for display: its latest title and content, how it is shown, and
 * how many messages are unread. The category is fixed when the object is built. The only
 * constructor takes the business type, so there is no no-argument constructor.
 */
package com.ixvitor.bean;

public class Notice extends Item {


    /**
     * These fields are static but not final, so any code can reassign them for every Notice. They
     * match the string codes in MessageType, "1" and "2".
     */
    public static int TYPE_SYSTEM = 1;  //系统
    public static int TYPE_ORDER = 2;   //订单


    private String messageTitle;
    private String messageContent;
    private Integer uiType;
    private Integer bizType;

    /**
     * Starts at 0, so a category with no count set shows nothing unread.
     */
    private Integer unreadCount = 0;

    /**
     * Stores only the business type. Title, content and uiType stay null until they are set.
     */
    public Notice(int bizType){
        this.bizType = bizType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Integer getUiType() {
        return uiType;
    }

    public void setUiType(Integer uiType) {
        this.uiType = uiType;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }
}
