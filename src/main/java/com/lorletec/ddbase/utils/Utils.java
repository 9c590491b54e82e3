/*
 * Collects static helpers for size conversion, money and decimal text, parsing with fallbacks,
 * phone, ID and card number handling, device and package queries, and launching map navigation.
 * The only shared state is the last accepted click time, read and written under the class lock by
 * isNotDoubleClick. Device and package queries catch their failures and return "", null or an
 * empty map instead of throwing, logging some of them through LogUtils.
 */
package com.lorletec.ddbase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具：尺寸换算、金额格式、号码校验、设备与应用信息
 */
public class Utils {

    /**
     * 两次点击的最小间隔
     */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Starts at 0, so the first isNotDoubleClick call returns true.
     */
    private static long sLastClickTime;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28px at density 2.75 is 10.18 + 0.5, which becomes 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimension by name in the "android" package; getIdentifier returns 0
        // when there is none, hence the check.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 金额由分转成元，去掉末尾多余的 0，如 350050 -> "3500.5"
     */
    public static String flatMoney(int fen) {
        // movePointLeft(2) divides by 100 exactly, with no floating-point error. toPlainString
        // keeps results out of exponent form: 10000 becomes 100.00, is stripped to 1E+2, and
        // prints as "100".
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * 去掉小数末尾多余的 0，如 2.50 -> "2.5"、3.0 -> "3"
     */
    public static String flatDecimal(double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.5 stays "2.5" rather than an exact
        // binary expansion. toPlainString turns a stripped 1E+1 into "10".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * 按 key 排序后拼成 key=value&key=value
     */
    public static String sortMap(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders the keys by natural String order, so uppercase keys come
        // before lowercase ones. A null key makes the TreeMap constructor throw, while a null
        // value is appended as "null".
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static int strToInt(String str) {
        try {
            // Any failure returns 0, including null input, which throws on trim, non-numeric text
            // or a value outside the int range. Surrounding spaces are allowed: " 12 " gives 12.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long strToLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double strToDouble(String str, double defValue) {
        try {
            // Null or unparsable input returns defValue; forms such as "1e3" and "NaN" parse as
            // doubles.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 11 位手机号，1 开头、第二位 3-9
     */
    public static boolean isMobileNum(String str) {
        // matches() requires the whole string: 1, one digit from 3 to 9, then nine more digits,
        // eleven in all.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    /**
     * 固定电话：可带 3-4 位区号（0 开头，可用 - 连接）和 1-4 位分机号
     */
    public static boolean isPlaneNumber(String str) {
        // "010-12345678-123" matches with area code 010, a seven- or eight-digit number not
        // starting with 0, and extension 123. "12345678" with no area code also matches.
        return str != null && str.matches("(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,4})?");
    }

    /**
     * 电话号码：手机号或固定电话
     */
    public static boolean isTelPhoneNum(String str) {
        return isMobileNum(str) || isPlaneNumber(str);
    }

    /**
     * 全部为汉字（至少一个）
     */
    public static boolean isChinese(String str) {
        return str != null && str.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * 从短信内容中取出 4 到 6 位的数字（验证码）
     */
    public static ArrayList<String> matchingPwdCode(String body) {
        ArrayList<String> list = new ArrayList<String>();
        if (body != null) {
            // The lookbehind and lookahead stop a match inside a longer digit run. "1234567"
            // yields nothing, while "code 123456, valid 5 min" yields ["123456"].
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(body);
            while (matcher.find()) {
                list.add(matcher.group());
            }
        }
        return list;
    }

    /**
     * 距上次返回 true 超过 500ms 才返回 true，用于防止重复点击
     */
    public static synchronized boolean isNotDoubleClick() {
        long now = System.currentTimeMillis();
        // The gap must exceed 500ms strictly. Only an accepted call updates the timestamp, so
        // repeated rejected taps do not extend the wait.
        if (now - sLastClickTime > CLICK_INTERVAL) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * 身份证号按 6-8-4 分组，如 110101 19900307 1234
     */
    public static String addSpaceToStringIdCard(String idCard) {
        // Null and strings of up to 6 characters come back unchanged. Strings of 7 to 14
        // characters get one space after position 6; longer ones get a second space after position
        // 14, with the rest kept whole.
        if (idCard == null || idCard.length() <= 6) {
            return idCard;
        }
        if (idCard.length() <= 14) {
            return idCard.substring(0, 6) + " " + idCard.substring(6);
        }
        return idCard.substring(0, 6) + " " + idCard.substring(6, 14) + " " + idCard.substring(14);
    }

    /**
     * 银行卡号每 4 位一组
     */
    public static String addSpaceToStringBankCard(Object cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        // Spaces are removed first, so regrouping an already grouped number gives the same result:
        // "622202123456" and "6222 0212 3456" both become "6222 0212 3456".
        String str = cardNumber.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(str.charAt(i));
        }
        return sb.toString();
    }

    /**
     * 设备号：取到的多个 IMEI 中忽略大小写最小的一个，取不到为 ""
     */
    public static String getImei(Context context) {
        String deviceId = "";
        // With an empty list the loop does not run and "" is returned.
        List<String> imeis = new Imei(context).getimei();
        for (int i = 0; i < imeis.size(); i++) {
            // The first entry seeds the result, and later entries replace it when they compare
            // smaller ignoring case. ["B2", "a1"] gives "a1".
            if (i == 0 || deviceId.compareToIgnoreCase(imeis.get(i)) > 0) {
                deviceId = imeis.get(i);
            }
        }
        return deviceId;
    }

    /**
     * 系统最近一次定位（GPS 优先，其次网络），无权限或没有时为 null
     */
    public static Location getLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        // GPS is asked before network and the first non-null fix is returned. A permission or
        // missing-provider exception is logged and the next provider is tried.
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException e) {
                LogUtils.e("Utils", "no location permission: " + e);
            } catch (IllegalArgumentException e) {
                LogUtils.e("Utils", "no provider " + provider);
            }
        }
        return null;
    }

    /**
     * WLAN 的 MAC 地址，取不到为 ""
     */
    public static String getMacAddress(Context context) {
        try {
            // The WifiManager comes from the application context. Any exception while reading is
            // logged, and "" is returned.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            LogUtils.e("Utils", "read mac failed: " + e);
        }
        return "";
    }

    /**
     * 版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 版本号与版本名，键为 vcode、vname；取不到时为空 map
     */
    public static Map<String, Object> getVersionCodeAndName(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            // versionCode is stored boxed as an Integer; versionName may be null here, unlike in
            // getVersionName.
            map.put("vcode", info.versionCode);
            map.put("vname", info.versionName);
        }
        return map;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests only basic package fields, which is enough for the version values; a
            // missing package yields null for callers to handle.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isApkDebugable(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // Tests the debuggable bit in the application flags, which follows the manifest's
        // debuggable setting.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 渠道名：manifest 中 meta-data UMENG_CHANNEL 的值，没有时为 ""
     */
    public static String getChannelFromApk(Context context) {
        try {
            // GET_META_DATA is needed; without it info.metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf turns non-string meta-data values, such as a channel written as a
                // number, into text.
                return String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("Utils", "no package info");
        }
        return "";
    }

    /**
     * 用地图应用导航到终点；没有可处理的应用时提示
     */
    public static void startMapNavigation(Context context, double startLat, double startLng, double endLat,
                                          double endLng, String targetName) {
        // Builds geo:endLat,endLng?q=endLat,endLng(name)&saddr=startLat,startLng. The name is
        // URI-encoded, and null is treated as empty, so an end of 39.9,116.4 named A gives
        // "geo:39.9,116.4?q=39.9,116.4(A)&saddr=…".
        Uri uri = Uri.parse("geo:" + endLat + "," + endLng + "?q=" + endLat + "," + endLng
                + "(" + Uri.encode(targetName == null ? "" : targetName) + ")&saddr=" + startLat + "," + startLng);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the activity start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.toast(context, "没有找到可用的地图应用");
        }
    }

    /**
     * 没有异常时返回 true；有异常时提示并返回 false
     */
    public static boolean filterException(Context context, Exception e) {
        // A null exception means success; otherwise the stack trace is printed, and the message is
        // toasted unless it is null or empty.
        if (e != null) {
            e.printStackTrace();
            ToastUtils.toast(context, e.getMessage());
            return false;
        }
        return true;
    }
}
