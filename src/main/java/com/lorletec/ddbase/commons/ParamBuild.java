/*
 * Builds request signatures and password digests, both reduced to lowercase hexadecimal SHA-256
 * text by the private sha256 helper. getSign flattens the base map and the JSON form of param into
 * one sorted key=value string before hashing, so the result does not depend on the insertion order
 * of base.
 */
package com.lorletec.ddbase.commons;

import com.alibaba.fastjson.JSON;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名与密码摘要
 */
public class ParamBuild {

    /**
     * 签名：base 中除 sign 外的各项与 param（JSON 串）按 key 排序，拼成 key=value&... 后取 SHA-256 十六进制串
     */
    public static String getSign(Object param, LinkedHashMap base) {
        // A TreeMap orders keys by natural String order, so the same entries always give the same
        // string; a base entry named param is replaced by the serialized param further down.
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        if (base != null) {
            for (Object o : base.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                String key = String.valueOf(entry.getKey());
                // Null values are dropped rather than written as the text null; for example base
                // {sign=x, t=5, u=null} contributes only t=5.
                if (!"sign".equals(key) && entry.getValue() != null) {
                    sorted.put(key, String.valueOf(entry.getValue()));
                }
            }
        }
        sorted.put("param", JSON.toJSONString(param));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // The separator goes before every pair except the first, so there is no leading or
            // trailing &; base {t=5} gives param=P&t=5, where P is the JSON text.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sha256(sb.toString());
    }

    /**
     * 密码摘要：密码与密钥拼接后取 SHA-256 十六进制串，明文密码不出本机
     */
    public static String getSecurity(String pwd, int key) {
        // The int key is appended in decimal after an &; pwd abc with key 7 hashes the text abc&7.
        return sha256(pwd + "&" + key);
    }

    private static String sha256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Text is encoded as UTF-8, so non-ASCII input hashes to the same bytes on every
            // device.
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, so %02x writes exactly two
                // digits; the 32 digest bytes become 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the algorithm lookup or the encoding are rethrown unchecked,
            // so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
