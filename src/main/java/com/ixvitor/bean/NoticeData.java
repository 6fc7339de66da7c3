/*
 * Groups the system and order summaries with one overall unread count.
 */
package com.ixvitor.bean;

public class NoticeData {
    private Notice messageSys;
    private Notice messageOrder;
    /**
     * This total is stored separately from each Notice's own unreadCount. Nothing here adds the
     * two together, so they can differ.
     */
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public Notice getMessageOrder() {
        return messageOrder;
    }

    public void setMessageOrder(Notice messageOrder) {
        this.messageOrder = messageOrder;
    }

    public Notice getMessageSys() {
        return messageSys;
    }

    public void setMessageSys(Notice messageSys) {
        this.messageSys = messageSys;
    }
}
