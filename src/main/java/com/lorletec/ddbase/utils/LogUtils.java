/*
 * Thin wrappers over android.util.Log, all gated by one compile-time flag. Each wrapper replaces a
 * null message with fixed text before logging. The String overloads use the given tag, and the
 * Class overloads derive the tag from the class.
 */
package com.lorletec.ddbase.utils;

import android.util.Log;

/**
 * Log日志工具类
 */
public class LogUtils {
    /**
     * This is a compile-time constant, so setting it to false lets javac drop every logging body.
     */
    private static final boolean LOG = true;
    private static final String NULL_STR = "msg is null!";

    public static void v(String tag, String msg) {
        if (LOG) {
            // Substituting the fixed text keeps a null message from reaching Log, and the line
            // that is written shows that the message was missing.
            msg = msg == null ? NULL_STR : msg;
            Log.v(tag, msg);
        }

    }

    public static void v(String tag, String msg, Throwable tr) {
        if (LOG) {
            msg = msg == null ? NULL_STR : msg;
            Log.v(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG) {
            msg = msg == null ? NULL_STR : msg;
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (LOG) {
            msg = msg == null ? NULL_STR : msg;
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG) {
            msg = msg == null ? NULL_STR : msg;
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (LOG) {
            msg = msg == null ? NULL_STR : msg;
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG) {
            msg = msg == null ? NULL_STR : msg;
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LOG) {
            msg = msg == null ? NULL_STR : msg;
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG) {
            msg = msg == null ? NULL_STR : msg;
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOG) {
            // Only this overload is wrapped: an exception thrown while logging is printed as a
            // stack trace instead of being passed to the caller.
            try {
                msg = msg == null ? NULL_STR : msg;
                Log.e(tag, msg, tr);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The Class overloads substitute a fixed text for a null msg. The tag is the simple class name,
     * which is empty for anonymous classes.
     */
    public static void v(Class<?> clz, String msg) {
        if (LOG) {
            Log.v(clz.getSimpleName().toString(), msg == null ? NULL_STR : msg);
        }
    }

    public static void d(Class<?> clz, String msg) {
        if (LOG) {
            Log.d(clz.getSimpleName().toString(), msg == null ? NULL_STR : msg);
        }
    }

    public static void i(Class<?> clz, String msg) {
        if (LOG) {
            Log.i(clz.getSimpleName().toString(), msg == null ? NULL_STR : msg);
        }
    }

    public static void w(Class<?> clz, String msg) {
        if (LOG) {
            Log.w(clz.getSimpleName().toString(), msg == null ? NULL_STR : msg);
        }
    }

    public static void e(Class<?> clz, String msg) {
        if (LOG) {
            Log.e(clz.getSimpleName().toString(), msg == null ? NULL_STR : msg);
        }
    }


}
