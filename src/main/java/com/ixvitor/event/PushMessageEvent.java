package com.ixvitor.event;

/**
 * Unread notice count changed.
 */
public class PushMessageEvent {
    public int count;

    public PushMessageEvent(int count) {
        this.count = count;
    }
}
