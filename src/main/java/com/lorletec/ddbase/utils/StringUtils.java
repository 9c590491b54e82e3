/*
 * Small string helpers for validation, display text and styled spans. They cover blank and digit
 * checks, de-duplication, time and distance wording, truncation, and SpannableString builders for
 * bold text, colored text and restyled numeric runs. The date checks parse with fresh
 * SimpleDateFormat instances using the formats defined in DateFormatUtils.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null、空串、全空白或 "null" 都算空
     */
    public static boolean isNull(String str) {
        // Trims before testing, so " NULL " counts as empty; isEmptyString differs only in not
        // treating the word null as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * null 或去掉空白后为空串
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 非负整数（只含数字）
     */
    public static boolean isNumber(String str) {
        // matches must cover the whole string, so "12a" fails and "" fails because + needs at
        // least one digit; leading zeros as in 007 pass.
        return str != null && str.matches("\\d+");
    }

    /**
     * 整数，可带负号
     */
    public static boolean isPositiveOrNegativeNumber(String str) {
        // Only one optional leading minus is allowed; "+5", "-" and decimals fail.
        return str != null && str.matches("-?\\d+");
    }

    /**
     * 去掉城市名末尾的“市”，如 北京市 -> 北京
     */
    public static String cityName(String cityName) {
        // The length > 1 check keeps a lone 市 unchanged instead of returning an empty string.
        if (cityName != null && cityName.length() > 1 && cityName.endsWith("市")) {
            return cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * 去重，保留首次出现的顺序
     */
    public static List<String> getList(List<String> list) {
        // The LinkedHashSet drops later duplicates while keeping first-seen order, so [a, b, a]
        // gives [a, b]; a null list throws NullPointerException.
        return new ArrayList<String>(new LinkedHashSet<String>(list));
    }

    /**
     * 时间（yyyy-MM-dd HH:mm:ss）是否已早于当前时刻；无法解析时返回 false
     */
    public static boolean isTodayTimeBefore(String time) {
        if (time == null) {
            return false;
        }
        try {
            // parse accepts trailing text, and default lenient parsing rolls an out-of-range value
            // such as hour 25 forward rather than failing.
            Date date = new SimpleDateFormat(DateFormatUtils.TIME_FORMAT, Locale.CHINA).parse(time);
            return date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 日期（取 yyyy-MM-dd 部分）是否早于今天；无法解析时返回 false
     */
    public static boolean isTodayBefore(String time) {
        if (time == null) {
            return false;
        }
        try {
            // Parses only the leading yyyy-MM-dd, giving that day's midnight, which is compared
            // with today's midnight built below, so today itself is not before today.
            Date date = new SimpleDateFormat(DateFormatUtils.DATE_FORMAT, Locale.CHINA).parse(time);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return date.before(today.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 秒数转成“x小时y分钟”，不足一小时只显示分钟，如 4500 -> 1小时15分钟
     */
    public static String secontToHourMinute(int second) {
        // Integer division drops leftover seconds: 4559 gives 1小时15分钟, 59 gives 0分钟, and 3600
        // gives 1小时 without minutes.
        int minutes = second / 60;
        int hour = minutes / 60;
        int minute = minutes % 60;
        if (hour > 0) {
            return minute > 0 ? hour + "小时" + minute + "分钟" : hour + "小时";
        }
        return minute + "分钟";
    }

    /**
     * 米转成显示文字：不足 1000 米显示“x米”，否则保留一位小数的“x.x公里”
     */
    public static String meterToKilometer(int meter) {
        if (meter < 1000) {
            return meter + "米";
        }
        // Rounds to tenths of a kilometre: 1550 m becomes 1550/100.0=15.5, rounds to 16, then 1.6,
        // which is passed to Utils.flatDecimal.
        return Utils.flatDecimal(Math.round(meter / 100.0) / 10.0) + "公里";
    }

    /**
     * 超过 7 个字时截取前 7 个字并加 “...”
     */
    public static String processStrTo7Length(String str) {
        if (str != null && str.length() > 7) {
            // A longer string becomes ten characters, the first seven plus three dots.
            return str.substring(0, 7) + "...";
        }
        return str;
    }

    /**
     * 整串加粗
     */
    public static SpannableString boldString(String str) {
        SpannableString ss = new SpannableString(str);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end from taking on the bold
        // style.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 文字后接彩色的 value，color 如 "#FF7733"
     */
    public static SpannableString formatStringColor(String str, String value, String color) {
        SpannableString ss = new SpannableString(str + value);
        // The span covers only value, starting right after str; Color.parseColor throws
        // IllegalArgumentException for a color string it does not recognize.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), str.length(), ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 字符串中的数字（含小数）使用 style 指定的文字样式
     */
    public static SpannableString changeNumberStyle(Context context, String str, int style) {
        SpannableString ss = new SpannableString(str);
        // Matches integer or decimal runs such as 12 or 3.5, while "3." styles only the 3; each
        // match gets its own span instance, because setting one span object again moves it instead
        // of adding a second range.
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(str);
        while (matcher.find()) {
            ss.setSpan(new TextAppearanceSpan(context, style), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
