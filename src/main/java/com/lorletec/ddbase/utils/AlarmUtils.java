/*
 * Schedules a one-shot broadcast with action local_tips_message ten seconds from now, and cancels
 * it through the PendingIntent kept in a static field.
 */
package com.lorletec.ddbase.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtils {


    /**
     * Set only by getPendingIntent; cancelAlarm does nothing while it is null.
     */
    private static PendingIntent pi;
    public static final String ACTION = "local_tips_message";


    public static void setLocalTipsAlarm(Context context) {

        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP measures wall-clock time and wakes the device; 10000 ms means the alarm fires
        // 10 seconds after the call.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10000L,
                getPendingIntent(context));
    }

    private static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        return pi;
    }

    public static void cancelAlarm(Context context) {
        if (pi != null) {
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            am.cancel(pi);
            pi = null;
        }

    }
}
