package com.mob.tools.b;

import android.content.Context;

/**
 * Stand-in for the com.mob.tools class that an older share screen calls by its shipped short
 * name (com.mob.tools.b.l.b): the same string resource lookup as com.mob.tools.utils.R.
 */
public class l {

    /** The id of string resource {@code name} in the app's package, or 0 when there is none. */
    public static int b(Context context, String name) {
        return com.mob.tools.utils.R.getStringRes(context, name);
    }
}
