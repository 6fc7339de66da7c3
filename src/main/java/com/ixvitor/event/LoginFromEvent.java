package com.ixvitor.event;

/**
 * Where a login came from: 10001/10002 go to the home tab, 10003 to the discovery tab.
 */
public class LoginFromEvent {
    public int type;

    public LoginFromEvent(int type) {
        this.type = type;
    }
}
