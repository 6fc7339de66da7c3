/*
 * Static helpers used when sending and showing user data: password encryption, phone and emoji
 * checks, masking of phone and card numbers, and decimal rounding.
 */
package com.ixvitor.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 格式校验与显示
 */
public class MatcherUtils {

    /**
     * 密码参数: AES encrypted like the login/register/find-password calls
     */
    public static String getPassword(String password) {
        return EncryptionUtils.aesEncrypt(password, "AES_KEY_16_BYTES", "AES_KEY_16_BYTES");
    }

    /**
     * 手机号: 11 digits starting with 1[3-9]
     */
    public static boolean isMobileNO(String phone) {
        // The pattern spans the whole string, so 13812345678 passes while 1381234567 and
        // 12812345678 fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 是否含表情 (supplementary characters or the 0x2600-0x27BF symbols)
     */
    public static boolean isEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Any surrogate half counts, so every character outside the basic plane is treated as
            // emoji.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 138****1234
     */
    public static String regex4phone(String phone) {
        // Only an exact 11-digit string is masked; anything else comes back unchanged.
        return phone == null ? null : phone.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    /**
     * 卡号: first 4 and last 4 shown, e.g. 6222 **** **** 1234
     */
    public static String regex4String(String str) {
        if (TextUtils.isEmpty(str) || str.length() <= 8) {
            return str;
        }
        // A 9-character string already gets the full four-group mask, since only the first and
        // last 4 characters are kept.
        return str.substring(0, 4) + " **** **** " + str.substring(str.length() - 4);
    }

    /**
     * 卡号: only the last 4 shown, e.g. **** **** **** 1234
     */
    public static String regex4bank(String str) {
        if (TextUtils.isEmpty(str) || str.length() <= 4) {
            return str;
        }
        return "**** **** **** " + str.substring(str.length() - 4);
    }

    /**
     * 保留 scale 位小数 (half up)
     */
    public static String double2Str(Double value, int scale) {
        // Going through String.valueOf keeps the short decimal form, so 2.675 with scale 2 gives
        // 2.68; a null value becomes the text null and throws NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
