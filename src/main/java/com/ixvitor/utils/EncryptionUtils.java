/*
 * A single static encryption helper; every failure inside it is rethrown as an unchecked
 * exception.
 */
package com.ixvitor.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 参数加密 (登录/注册/找回密码的密码字段)
 */
public class EncryptionUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * AES/CBC/PKCS5Padding with the given key and IV, result in Base64 (NO_WRAP).
     */
    public static String aesEncrypt(String data, String key, String iv) {
        try {
            // Key and IV are the UTF-8 bytes of the given strings, so the key must encode to 16,
            // 24 or 32 bytes and the IV to 16; otherwise init throws, and that error comes back as
            // IllegalStateException.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(UTF_8)));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
