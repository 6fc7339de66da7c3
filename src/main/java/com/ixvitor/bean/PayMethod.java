/*
 * Int codes for the wallet, UnionPay and CMBC payment methods, plus one string key.
 */
package com.ixvitor.bean;

/**
 * 支付方式
 */

public class PayMethod {
    public static final int WALLET_PAY = 0;
	public static final int UNION_PAY = 1;
	public static final int CMBC_PAY = 2;

    /**
     * A fixed string constant that other code can use as a key.
     */
    public static final String KEY = "PayMethod.key";
}
