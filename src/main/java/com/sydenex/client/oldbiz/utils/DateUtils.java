/*
 * Parses and formats date strings with two fixed patterns, chosen by index through TIME_FORMAT or
 * DATE1_FORMAT. Both public converters go through parse, which turns null or unparsable input into
 * null, so callers get 0 or an empty string instead of an exception.
 */
package com.sydenex.client.oldbiz.utils;

import com.sydenex.client.common.consts.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：格式用下标表示，TIME_FORMAT 为服务端时间格式，DATE1_FORMAT 为页面显示的日期格式
 */
public class DateUtils {

    public static final int TIME_FORMAT = 0;
    public static final int DATE1_FORMAT = 1;

    /**
     * Indexed by the format constants; any other index throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"};

    /**
     * 时间字符串转毫秒数；解析失败返回0
     */
    public static long TimeS2L(String time, int format) {
        Date date = parse(time, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 把日期字符串从一种格式转成另一种格式；解析失败返回空串
     */
    public static String getDateStr(String time, int fromFormat, int toFormat) {
        Date date = parse(time, fromFormat);
        // Converting from TIME_FORMAT to DATE1_FORMAT drops the time of day and keeps only year,
        // month and day.
        return date == null ? "" : new SimpleDateFormat(FORMATS[toFormat], Locale.CHINA).format(date);
    }

    /**
     * 三天前的此刻（本地时间），早于它发布的房源不再算新上
     */
    public static long getThreeDayLong() {
        return System.currentTimeMillis() - Constant.THREE_DAY_TIME_DIFF;
    }

    private static Date parse(String time, int format) {
        if (time == null) {
            return null;
        }
        try {
            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between calls or threads. Parsing starts at the beginning of the string and ignores
            // trailing text.
            return new SimpleDateFormat(FORMATS[format], Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
