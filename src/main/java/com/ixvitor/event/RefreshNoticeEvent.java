package com.ixvitor.event;

/**
 * The notice list should reload.
 */
public class RefreshNoticeEvent {
}
