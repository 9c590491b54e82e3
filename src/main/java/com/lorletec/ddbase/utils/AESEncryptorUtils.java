/*
 * Encrypts and decrypts local strings with AES in CBC mode with PKCS5 padding. The key and IV are
 * derived again on every call from a SHA-256 digest of a constant passphrase, so encrypt and
 * decrypt agree without any stored key material. Results travel as single-line Base64.
 */
package com.lorletec.ddbase.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地敏感数据（如手机号）的 AES 加解密，密文为 Base64 串
 */
public class AESEncryptorUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * 密钥与向量由固定口令经 SHA-256 派生：前 16 字节作密钥，后 16 字节作向量
     */
    private static final String PASSPHRASE = "com.lorletec.ddbase.local.store";

    private static byte[] digest() throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes("UTF-8"));
    }

    private static Cipher cipher(int mode) throws Exception {
        // The 16-byte half used as the key selects AES-128.
        byte[] hash = digest();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }

    /**
     * null 返回 null，空串返回空串
     */
    public static String encrypt(String plain) {
        if (plain == null || plain.length() == 0) {
            return plain;
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line with no newline, matching the NO_WRAP decode in
            // decrypt.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Encryption failures are raised unchecked, unlike decrypt, which swallows its
            // failures.
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * null 返回 null，空串返回空串；不是本类生成的密文时返回 ""
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.length() == 0) {
            return encrypted;
        }
        try {
            // Bad Base64, a wrong block length or a padding mismatch all throw here and end in the
            // empty-string return below.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            LogUtils.e("AESEncryptorUtils", "decrypt failed: " + e);
            return "";
        }
    }
}
