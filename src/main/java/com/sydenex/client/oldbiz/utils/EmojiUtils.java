/*
 * Detects and strips emoji by walking a string one code point at a time and testing each with
 * isEmoji. Both public methods use the same walk, so they always agree on what counts as emoji.
 */
package com.sydenex.client.oldbiz.utils;

/**
 * 表情符号工具：服务端不支持表情等特殊字符，提交前要检查或去掉
 */
public class EmojiUtils {

    /**
     * 是否含有表情符号
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        // Stepping by charCount keeps surrogate pairs together: a supplementary character such as
        // U+1F600 spans two chars and advances i by 2.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * 去掉字符串里的表情符号，其余字符不变
     */
    public static String replaceEmoji(String source) {
        if (source == null) {
            return null;
        }
        // For "a" followed by U+1F600 and then "b", the result is "ab"; an empty string comes back
        // empty.
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (!isEmoji(codePoint)) {
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    /**
     * 基本平面以外的字符（表情大多在这里）、杂项符号和装饰符号、变体选择符、零宽连接符
     */
    private static boolean isEmoji(int codePoint) {
        // The last range catches unpaired surrogate halves, which codePointAt returns unchanged
        // when no partner follows.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF);
    }
}
