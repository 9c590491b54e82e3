/*
 * Shows a short toast from any thread: the string overload drops the call when the context is null
 * or the text is empty, then shows the toast at once on the main thread or posts the same call to
 * the main-looper handler; the resource overload resolves the text and delegates to it.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短时提示；可在任意线程调用，非主线程时转到主线程显示
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so runnables posted from worker threads run on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void toast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void toast(Context context, int resId) {
        if (context == null) {
            return;
        }
        toast(context, context.getString(resId));
    }
}
