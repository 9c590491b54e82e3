/*
 * Gives one lazily created instance whose methods each forward a read or write of user records to
 * SharedPreferenceManager.getInstance(context), holding no state of their own. It also offers two
 * static checks that need no instance: an 18-character ID number check and a name check. The ID
 * check tests length, character format, birth date and weighted check digit in that order. It
 * returns the first error message it meets, or an empty string when every test passes.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;

import java.util.Calendar;

/**
 * 用户相关的本地记录，以及身份证号、姓名的校验
 */
public class UserUtil {

    private static UserUtil sInstance;

    /**
     * 身份证号前 17 位的加权因子
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * 加权和除以 11 的余数对应的校验码
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private UserUtil() {
    }

    /**
     * Synchronized so two threads making the first call cannot each create an instance.
     */
    public static synchronized UserUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UserUtil();
        }
        return sInstance;
    }

    public String getAppId(Context context) {
        return SharedPreferenceManager.getInstance(context).getAppId();
    }

    public void setAppId(Context context, String appId) {
        SharedPreferenceManager.getInstance(context).setAppId(appId);
    }

    public void setHasCity(Context context, boolean hasCity) {
        SharedPreferenceManager.getInstance(context).setHasCity(hasCity);
    }

    public void setHasCityInfo(Context context, boolean hasCityInfo) {
        SharedPreferenceManager.getInstance(context).setHasCityInfo(hasCityInfo);
    }

    public void setHasSubmmitCity(Context context, boolean hasSubmmitCity) {
        SharedPreferenceManager.getInstance(context).setHasSubmmitCity(hasSubmmitCity);
    }

    public void setUserCommentCount(Context context, int count) {
        SharedPreferenceManager.getInstance(context).setUserCommentCount(count);
    }

    public boolean getHasNewVersion(Context context) {
        return SharedPreferenceManager.getInstance(context).getHasNewVersion();
    }

    public void setHasNewVersion(Context context, boolean hasNewVersion) {
        SharedPreferenceManager.getInstance(context).setHasNewVersion(hasNewVersion);
    }

    public String getUserCode(Context context) {
        return SharedPreferenceManager.getInstance(context).getUserCode();
    }

    public void removeUserCode(Context context) {
        SharedPreferenceManager.getInstance(context).removeUserCode();
    }

    public String getUserPhone(Context context) {
        return SharedPreferenceManager.getInstance(context).getPhone();
    }

    public void removeUserPhone(Context context) {
        SharedPreferenceManager.getInstance(context).removePhone();
    }

    /**
     * 校验 18 位身份证号：格式、出生日期、校验码。通过时返回 ""，否则返回错误说明
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应为18位";
        }
        // Upper-casing lets a lowercase x in the last position pass the pattern and equal 'X' from
        // the check-code table.
        String id = idCard.toUpperCase();
        if (!id.matches("\\d{17}[0-9X]")) {
            return "身份证号码前17位应为数字，最后一位应为数字或X";
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        // A non-lenient calendar makes getTime throw IllegalArgumentException for impossible dates
        // such as month 13 or February 30, instead of rolling them into a later month. clear()
        // drops the current time of day, so only the date is compared with now.
        birth.setLenient(false);
        birth.clear();
        try {
            birth.set(year, month - 1, day);
            birth.getTime();
        } catch (IllegalArgumentException e) {
            return "身份证号码中的出生日期无效";
        }
        // A date the calendar accepts is still rejected when its year is before 1900 or it lies
        // after the current moment.
        if (year < 1900 || birth.after(now)) {
            return "身份证号码中的出生日期无效";
        }
        int sum = 0;
        // Each of the first 17 digits is multiplied by its weight and summed; the sum modulo 11
        // indexes the check-code table. For example, a remainder of 2 requires a final 'X', and a
        // remainder of 0 requires '1'.
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if (ID_CHECK_CODES[sum % 11] != id.charAt(17)) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    /**
     * 姓名只含汉字，可含少数民族姓名中的间隔点“·”（不在首尾）
     */
    public static boolean checkNameChese(String name) {
        // At least one CJK character is required, and every middle dot must have characters on
        // both sides. A leading, trailing or doubled dot fails, and null returns false.
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }
}
