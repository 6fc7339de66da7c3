/*
 * Serializable red-packet account with an int amount and Alipay account text; KEY is the name used
 * when carrying it as an extra.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * Red-packet account.
 */
public class PacketAccount implements Serializable {

    public static final String KEY = "PacketAccount.key";

    private int amount;
    private String alipay;

    public int getAmount() {
        return amount;
    }

    public String getAlipay() {
        return alipay;
    }
}
