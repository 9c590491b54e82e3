/*
 * Detects banned words with a character trie built once per instance from a raw resource. The
 * constructor reads the list line by line and feeds each word to addWord. isContaintSensitiveWord
 * then tries a match at every start position through checkSensitiveWord, which walks the trie as
 * far as the text allows. After construction the trie is only read, so matching never changes it.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;

import com.lorletec.ddbase.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词过滤（DFA）：词表取自 res/raw/sensitive_words.txt，每行一个词，# 开头的行为注释
 */
public class SensitivewordFilter {

    /**
     * 最小匹配：匹配到最短的词即结束
     */
    public static int minMatchType = 1;
    /**
     * 最大匹配：尽量匹配最长的词
     */
    public static int maxMatchType = 2;

    /**
     * Marker key stored beside the character keys in each node; it is a String, so it never
     * collides with the Character keys.
     */
    private static final String IS_END = "isEnd";

    /**
     * 词树：每个字符对应下一层的 map，isEnd 为 "1" 表示到此为一个完整的词
     */
    private Map<Object, Object> sensitiveWordMap = new HashMap<Object, Object>();

    public SensitivewordFilter(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.sensitive_words);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            // Lines are trimmed first, so indented comment lines are skipped too; an IOException
            // keeps the words added before it.
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    addWord(line);
                }
            }
        } catch (IOException e) {
            LogUtils.e("SensitivewordFilter", "read word list failed: " + e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void addWord(String word) {
        // Walks the existing nodes or creates one per character; each new node starts with isEnd
        // set to 0.
        Map<Object, Object> nowMap = sensitiveWordMap;
        for (int i = 0; i < word.length(); i++) {
            char key = word.charAt(i);
            Map<Object, Object> next = (Map<Object, Object>) nowMap.get(key);
            if (next == null) {
                next = new HashMap<Object, Object>();
                next.put(IS_END, "0");
                nowMap.put(key, next);
            }
            nowMap = next;
            // Only the last character is marked. Adding ab and then abc shares nodes a and b and
            // sets isEnd to 1 on b and on c, while a stays 0; later words never reset an earlier
            // end mark, because existing nodes are reused untouched.
            if (i == word.length() - 1) {
                nowMap.put(IS_END, "1");
            }
        }
    }

    /**
     * 文字中是否含有敏感词
     */
    public boolean isContaintSensitiveWord(String txt, int matchType) {
        if (txt == null) {
            return false;
        }
        // Every start index is tried, so a word anywhere in the text is found; the cost is at most
        // about text length times longest word in lookups.
        for (int i = 0; i < txt.length(); i++) {
            if (checkSensitiveWord(txt, i, matchType) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从 beginIndex 开始匹配到的敏感词长度，没有匹配时为 0
     */
    @SuppressWarnings("unchecked")
    private int checkSensitiveWord(String txt, int beginIndex, int matchType) {
        int matchLength = 0;
        int length = 0;
        Map<Object, Object> nowMap = sensitiveWordMap;
        for (int i = beginIndex; i < txt.length(); i++) {
            // get with a char autoboxes to Character, matching the keys stored by addWord.
            nowMap = (Map<Object, Object>) nowMap.get(txt.charAt(i));
            if (nowMap == null) {
                break;
            }
            length++;
            // matchLength keeps the last complete word seen; with words ab and abc, the text abc
            // returns 2 under minMatchType and 3 under maxMatchType, and abx returns 2 either way,
            // because the walk stops at x but the match at b is kept.
            if ("1".equals(nowMap.get(IS_END))) {
                matchLength = length;
                if (matchType == minMatchType) {
                    break;
                }
            }
        }
        // 0 means that no complete word starts at beginIndex, even when a prefix matched.
        return matchLength;
    }
}
