/*
 * Null-or-empty check plus decimal formatting. Doubles pass through their shortest String form
 * into BigDecimal, so binary representation error does not skew the rounding.
 */
package com.library.utils;

import java.math.BigDecimal;

/**
 * 字符串与金额格式 (amounts round half up)
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * At most two decimals, no trailing zeros: 12.0 -> "12", 12.5 -> "12.5", 12.345 -> "12.35".
     */
    public static String snumberFormat(double number) {
        // Zero returns "0" directly, including inputs such as -0.001 that round to zero.
        BigDecimal value = new BigDecimal(String.valueOf(number)).setScale(2, BigDecimal.ROUND_HALF_UP);
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    /**
     * Two decimals: 12.5 -> "12.50"; null -> "0.00".
     */
    public static String to2Decimal(Double number) {
        double value = number == null ? 0 : number;
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Two decimals: 12 -> "12.00".
     */
    public static String to2Double(int number) {
        // setScale needs no rounding mode here because an int has no fraction to drop.
        return new BigDecimal(number).setScale(2).toPlainString();
    }
}
