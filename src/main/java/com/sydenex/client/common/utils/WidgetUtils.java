/*
 * Disables a button for a set time through a lazily created singleton, re-enabling it from a
 * delayed Handler task.
 */
package com.sydenex.client.common.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;

/**
 * 对于手机的一些控件操作
 *
 */
public class WidgetUtils {

    private static WidgetUtils widgetUtils;
    private Context ctx;

    private WidgetUtils() {
    }

    public static synchronized WidgetUtils getInstance() {
        if (widgetUtils == null) {
            widgetUtils = new WidgetUtils();
        }
        return widgetUtils;
    }


    /**
     * btn must be non-null because it is disabled at once; the new Handler needs a looper on the
     * calling thread, and a delay of 2000 keeps the button off for about two seconds.
     */
    public void freezeBtnSomeTime(final Button btn, long delayMillis) {
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (btn != null) {
                    btn.setEnabled(true);//禁用后延迟delayMillis毫秒重新启用
                }
            }
        }, delayMillis);
    }

}
