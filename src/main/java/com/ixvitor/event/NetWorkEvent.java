package com.ixvitor.event;

/**
 * Network state changed; type 1 means a connection is available.
 */
public class NetWorkEvent {
    public int type;

    public NetWorkEvent(int type) {
        this.type = type;
    }
}
