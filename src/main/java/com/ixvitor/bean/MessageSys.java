/*
 * System message with a title, content text, a business type and data id, a display type, a read
 * state and an update date as text.
 */
package com.ixvitor.bean;

/**
 * System message.
 */
public class MessageSys {

    private int id;
    private String messageTitle;
    private String messageContent;
    private int bizType;
    private int bizDataId;
    private int uiType;
    /**
     * 0 unread.
     */
    private int readStatus;
    private String updateDate;

    public int getId() {
        return id;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getBizType() {
        return bizType;
    }

    public int getBizDataId() {
        return bizDataId;
    }

    public int getUiType() {
        return uiType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * The only setter, so a message can be marked read in place, e.g. moved from 0 to another
     * value, without reloading it.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
