/*
 * Formats, parses and converts date strings between the server formats and the display formats. It
 * also builds the viewing-appointment choices: the pickable days and the half-hour slots within
 * each day. Every helper creates a new CHINA-locale SimpleDateFormat per call through sdf, so no
 * formatter state is shared between calls. Parsing goes through formatStr2Date, which maps
 * failures to null, and most converters then keep the input, or fall back to 0 or empty text. Day
 * arithmetic truncates dates to midnight with date2OtherFormatDate before comparing them.
 */
package com.lorletec.ddbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期格式化工具。
 * 服务端时间格式：TIME_FORMAT（长格式）、DATE_FORMAT；聊天中看房时间的文字格式为 yyyy/MM/dd HH:mm（中格式）；
 * 列表显示用 MM月dd日 HH:mm（短格式）。
 */
public class DateFormatUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE1_FORMAT = "yyyy年MM月dd日";
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String TRACK_TIME = "MM月dd日 HH:mm";
    public static final String MOUTH_DAY = "MM月dd日";

    private static final String DAY_FORMAT = "yyyy/MM/dd";
    private static final String MIDDLE_FORMAT = "yyyy/MM/dd HH:mm";
    private static final String SHORT_FORMAT = "MM月dd日 HH:mm";
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 看房时段：每天 9:00 到 21:00，每半小时一个
     */
    private static final int FIRST_HOUR = 9;
    /**
     * Slots run up to and including LAST_HOUR:00, so 9:00 to 21:00 every 30 minutes gives 25 slots
     * on a full day.
     */
    private static final int LAST_HOUR = 21;
    private static final int STEP_MINUTES = 30;
    /**
     * 可选的看房天数
     */
    private static final int DAYS = 7;

    /**
     * A fresh formatter is made per call because SimpleDateFormat is mutable, and a shared static
     * instance would carry parse state across threads.
     */
    private static SimpleDateFormat sdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String getFormatDate(Date date, String format) {
        return sdf(format).format(date);
    }

    /**
     * 按 format 解析（只读取开头符合格式的部分），解析失败返回 null
     */
    public static Date formatStr2Date(String str, String format) {
        if (str == null) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores trailing text, so a full TIME_FORMAT
            // string parsed with DATE_FORMAT yields midnight of its day; default lenient parsing
            // rolls out-of-range fields forward instead of failing.
            return sdf(format).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date dateStr2Date(String str, String format) {
        return formatStr2Date(str, format);
    }

    /**
     * 只保留 format 所含的精度，如 yyyy-MM-dd 得到当天零点
     */
    public static Date date2OtherFormatDate(Date date, String format) {
        // Formatting and then reparsing drops every field the pattern lacks, so DATE_FORMAT zeroes
        // the hours, minutes, seconds and milliseconds in the default time zone.
        return formatStr2Date(getFormatDate(date, format), format);
    }

    /**
     * 把 fromFormat 格式的时间串转成 toFormat 格式；null 得到 ""，无法解析时原样返回
     */
    public static String getDateStr(String str, String fromFormat, String toFormat) {
        if (str == null) {
            return "";
        }
        Date date = formatStr2Date(str, fromFormat);
        return date == null ? str : getFormatDate(date, toFormat);
    }

    /**
     * yyyy-MM-dd 开头的日期转成 MM月dd日
     */
    public static String strToDate(String str) {
        return getDateStr(str, DATE_FORMAT, MOUTH_DAY);
    }

    /**
     * 今天的日期，DATE_FORMAT
     */
    public static String getCurrDayOfYear() {
        return getFormatDate(new Date(), DATE_FORMAT);
    }

    /**
     * 发布日期在三天之内（今天、昨天、前天）算新上
     */
    public static boolean isNewTag(String publishTime) {
        Date date = formatStr2Date(publishTime, DATE_FORMAT);
        if (date == null) {
            return false;
        }
        // Only days 0, 1 and 2 pass; a publish date in the future gives a negative count and
        // fails.
        int days = differentDays(date, new Date());
        return days >= 0 && days < 3;
    }

    /**
     * 从 date1 到 date2 相隔的自然天数，date2 更早时为负
     */
    public static int differentDays(Date date1, Date date2) {
        long day1 = date2OtherFormatDate(date1, DATE_FORMAT).getTime();
        long day2 = date2OtherFormatDate(date2, DATE_FORMAT).getTime();
        // Both ends are midnights, so the gap is a whole number of days except across a
        // daylight-saving change; rounding absorbs that hour, for example 23 hours / 24 = 0.958
        // rounds to 1.
        return (int) Math.round((day2 - day1) / (24d * 60 * 60 * 1000));
    }

    /**
     * 一年中的第几天
     */
    public static int cal(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Counts from 1 on the first day of the year in the default calendar.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 从 date 当天起连续 7 天
     */
    public static List<Date> dateToWeek(Date date) {
        List<Date> list = new ArrayList<Date>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = 0; i < DAYS; i++) {
            list.add(calendar.getTime());
            // Adding to DAY_OF_MONTH rolls over month and year ends, so the seven entries stay
            // consecutive; each keeps the time of day of the input.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKS with Sunday first.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 七位 "0"/"1" 标记（下标 0 为周日）中为 "1" 的星期，用 “、” 连接
     */
    public static String charToStr(String[] flags) {
        StringBuilder sb = new StringBuilder();
        if (flags != null) {
            // Flags beyond the seventh are ignored; {"0","1","0","1","0","0","0"} gives 周一、周三.
            for (int i = 0; i < flags.length && i < WEEKS.length; i++) {
                if ("1".equals(flags[i])) {
                    if (sb.length() > 0) {
                        sb.append("、");
                    }
                    sb.append(WEEKS[i]);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 秒数转成倒计时 HH:mm:ss，小时可超过 24
     */
    public static String formatSec(long sec) {
        if (sec < 0) {
            // Negative input is clamped to zero; 3725 seconds gives 01:02:05, and 90000 gives
            // 25:00:00.
            sec = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
    }

    /**
     * 可选的看房日期：从今天起 7 天；今天已没有可选时段时从明天起
     */
    public static List<Date> findDates() {
        Calendar calendar = Calendar.getInstance();
        // Probes today's slot list, which is empty once the current time is past the 21:00 slot;
        // the window then starts tomorrow.
        if (findDates(calendar.getTime()).isEmpty()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Truncation makes every returned date a midnight.
        return dateToWeek(date2OtherFormatDate(calendar.getTime(), DATE_FORMAT));
    }

    /**
     * 某天可选的看房时段；今天只列出当前时刻之后的时段
     */
    public static List<Date> findDates(Date day) {
        List<Date> list = new ArrayList<Date>();
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        // The day is truncated to midnight first, so any time of day in the argument yields the
        // same slots.
        calendar.setTime(date2OtherFormatDate(day, DATE_FORMAT));
        calendar.set(Calendar.HOUR_OF_DAY, FIRST_HOUR);
        // The condition accepts hours below 21 plus exactly 21:00, so the step to 21:30 ends the
        // loop.
        while (calendar.get(Calendar.HOUR_OF_DAY) < LAST_HOUR
                || (calendar.get(Calendar.HOUR_OF_DAY) == LAST_HOUR && calendar.get(Calendar.MINUTE) == 0)) {
            // Only slots strictly after now are kept; past days give an empty list, and today at
            // 10:10 starts at 10:30.
            if (calendar.getTime().after(now)) {
                list.add(calendar.getTime());
            }
            calendar.add(Calendar.MINUTE, STEP_MINUTES);
        }
        return list;
    }

    /**
     * yyyy/MM/dd
     */
    public static String formatDateOfDay(Date date) {
        return getFormatDate(date, DAY_FORMAT);
    }

    /**
     * 日期滚轮的文字，如 05月20日 周五
     */
    public static String formatDateOfWeek(Date date) {
        return getFormatDate(date, MOUTH_DAY) + " " + getWeekOfDate(date);
    }

    /**
     * HH:mm
     */
    public static String formatDateOfMinute(Date date) {
        return getFormatDate(date, "HH:mm");
    }

    /**
     * 空格开头的 HH:mm，接在 formatDateOfDay 之后即为中格式
     */
    public static String formatDateOfMinuteOther(Date date) {
        return getFormatDate(date, " HH:mm");
    }

    public static String formatDateOfDayMinute(Date date) {
        return getFormatDate(date, "yyyy年MM月dd日 HH:mm");
    }

    public static Date middleStr2Date(String str) {
        return formatStr2Date(str, MIDDLE_FORMAT);
    }

    public static String middleStr2LongStr(String str) {
        return getDateStr(str, MIDDLE_FORMAT, TIME_FORMAT);
    }

    public static String middleStr2ShortStr(String str) {
        return getDateStr(str, MIDDLE_FORMAT, SHORT_FORMAT);
    }

    public static String longStr2MiddleStr(String str) {
        return getDateStr(str, TIME_FORMAT, MIDDLE_FORMAT);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转成毫秒数，无法解析时为 0
     */
    public static long longStr2Millisecond(String str) {
        Date date = formatStr2Date(str, TIME_FORMAT);
        // Null or unparsable text returns 0, which cannot be told apart from the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    public static String longStr2ShortStr(String str) {
        return getDateStr(str, TIME_FORMAT, SHORT_FORMAT);
    }

    public static String millisecond2ShortStr(long millisecond) {
        return getFormatDate(new Date(millisecond), SHORT_FORMAT);
    }

    /**
     * 短格式转成 MM/dd HH:mm；无法解析时抛出 ParseException
     */
    public static String shortString2ShortString(String str) throws ParseException {
        // Unlike the other converters, this one lets parse failures and null propagate;
        // SHORT_FORMAT has no year, so parsing assumes 1970, and the output pattern drops the year
        // again.
        return getFormatDate(sdf(SHORT_FORMAT).parse(str), "MM/dd HH:mm");
    }

    /**
     * 消息时间：今天显示 HH:mm，昨天显示“昨天”，今年显示 MM-dd，更早显示 yyyy-MM-dd
     */
    public static String millisecsToDateStr2(long millisecs) {
        Date date = new Date(millisecs);
        Date now = new Date();
        // days is 0 for today and 1 for yesterday; future timestamps give negative values and fall
        // through to the year comparison.
        int days = differentDays(date, now);
        if (days == 0) {
            return getFormatDate(date, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        } else if (getFormatDate(date, "yyyy").equals(getFormatDate(now, "yyyy"))) {
            return getFormatDate(date, "MM-dd");
        }
        return getFormatDate(date, DATE_FORMAT);
    }
}
