/*
 * Collects device identifiers for a given Context, which is kept for the TelephonyManager and
 * ContentResolver lookups. getimei builds a new list on each call.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取设备标识：每个卡槽的 IMEI；一个都读不到（无权限或无电话功能）时用 ANDROID_ID
 */
public class Imei {

    private Context context;

    public Imei(Context context) {
        this.context = context;
    }

    public List<String> getimei() {
        List<String> list = new ArrayList<String>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getPhoneCount gives the number of slots, for example 2 on a dual-SIM device, and
                // getDeviceId(i) reads each slot in turn.
                int count = tm.getPhoneCount();
                for (int i = 0; i < count; i++) {
                    String id = tm.getDeviceId(i);
                    // Blank or "null" values are skipped via StringUtils.isNull, and so are
                    // duplicates, so two slots that report one IMEI add it once.
                    if (!StringUtils.isNull(id) && !list.contains(id)) {
                        list.add(id);
                    }
                }
            }
        } catch (Exception e) {
            // 没有 READ_PHONE_STATE 权限或系统不再开放 IMEI
            LogUtils.e("Imei", "read imei failed: " + e);
        }
        // Also reached after an exception partway through the loop; IMEIs read before the failure
        // are kept and suppress the fallback.
        if (list.isEmpty()) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!StringUtils.isNull(androidId)) {
                list.add(androidId);
            }
        }
        // May be empty when neither source yields a value.
        return list;
    }
}
