/*
 * Computes an HMAC-SHA1 of a text under a string key and renders the 20-byte tag as 40 lowercase
 * hex digits.
 */
package com.lorletec.ddbase.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * SHA 签名工具
 */
public class EncryptionShaUtils {

    /**
     * 以 key 为密钥对 plainText 做 HmacSHA1，返回小写十六进制串
     */
    public static String encodeBySHA(String plainText, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // Key and text are both encoded as UTF-8; a null key or text throws
            // NullPointerException, which the catch rewraps as IllegalStateException.
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            byte[] bytes = mac.doFinal(plainText.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
