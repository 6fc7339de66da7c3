/*
 * Integer constants for three wallet activation states, numbered 0 to 2.
 */
package com.ixvitor.bean;

public class WalletActiveType {
    public static final int ACTIVE_BINDING = 0;
    public static final int ACTIVE_UNKNOW = 1;
    public static final int ACTIVE_SUCCESS = 2;
}
