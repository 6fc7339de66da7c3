/*
 * Serializable, read-only binding record whose three ints read 0 when absent, which for authStatus
 * means unbound.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * Third-party login binding (authType 10 = WeChat; authStatus 0 = unbound).
 */
public class OpenAuth implements Serializable {

    private int id;
    private int authType;
    private int authStatus;

    public int getId() {
        return id;
    }

    public int getAuthType() {
        return authType;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}
