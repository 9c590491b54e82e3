package com.mob.tools.utils;

import android.content.Context;

/**
 * Stand-in for the com.mob.tools resource helper used by the share result listeners: looks up the
 * id of the app's own string resource by name.
 */
public class R {

    /** The id of string resource {@code name} in the app's package, or 0 when there is none. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
