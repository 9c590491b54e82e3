/*
 * Routes to tabs of NewMainActivity. The public entry points fix fragmentType to 1 for orders, 2
 * for renter or 3 for landlord, default the tab to 0, and pass down to the private four-argument
 * method. If the context already is NewMainActivity, it switches fragments in place and returns
 * null. Otherwise it builds an intent that clears the task and carries the type and tab extras,
 * starts it unless told not to, and returns it.
 */
package com.sydenex.client.common.utils;

import android.content.Context;
import android.content.Intent;

import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.lorletec.ddbase.DdbaseManager;

/**
 * activity工具类
 *
 */
public class ActivityUtils {

    /**
     * Returns null for a null context or for an in-place switch, so callers must check the intent
     * before using it.
     */
    private static Intent toNewMainActivity(Context context, int fragmentType, int tabposition, boolean isStartNow) {
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, NewMainActivity.class);
        boolean currentActivitrIsNewMainActivity = context instanceof NewMainActivity;
        if (currentActivitrIsNewMainActivity) {
            NewMainActivity activity = (NewMainActivity) context;
            activity.changeFragment(fragmentType, tabposition);
            return null;
        } else {
            // CLEAR_TASK finishes the activities already in the task, and NEW_TASK also lets a
            // non-activity context start the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("newmainactivity_key_type", fragmentType);
            initTabPosition(fragmentType, tabposition, intent);
            if (isStartNow) {
                context.startActivity(intent);
            }
        }
        return intent;
    }

    private static void initTabPosition(int fragmentType, int tabposition, Intent intent) {

        // A value of -1 adds no tab extra, and each type writes its own key; for example
        // toRenterMain(ctx) gives type 2 and tab 0, which sets renter_key_tab_position to 0, while
        // types other than 1 to 3 get no tab extra.
        if (tabposition != -1) {
            switch (fragmentType) {
                case 1:
                    intent.putExtra("order_key_tab_position", tabposition);
                    break;
                case 2:
                    intent.putExtra("renter_key_tab_position", tabposition);
                    break;
                case 3:
                    intent.putExtra("landlord_key_tab_position", tabposition);
                    break;
            }
        }
    }

    public static Intent toNewMainActivity(Context context, int fragmentType) {
        return toNewMainActivity(context, fragmentType, -1);
    }

    private static Intent toNewMainActivity(Context context, int fragmentType, int tabposition) {
        return toNewMainActivity(context, fragmentType, tabposition, true);
    }

    /**
     * Picks renter or landlord by the stored role and always starts the activity right away.
     */
    public static Intent toRentOrLandlordMain(Context context) {
        boolean isRenter = DdbaseManager.isRenter(context);
        return isRenter ? toRenterMain(context) : toLandlordMain(context);
    }

    public static Intent toOrderMain(Context context) {
        return toOrderMain(context, 0);
    }

    public static Intent toOrderMain(Context context, int tabPosition) {
        return toNewMainActivity(context, 1, tabPosition);
    }

    public static Intent toRenterMain(Context context) {
        return toRenterMain(context, 0);
    }

    public static Intent toRenterMain(Context context, int tabPosition) {
        return toRenterMain(context, tabPosition, true);
    }

    public static Intent toRenterMain(Context context, int tabPosition, boolean isStartNow) {
        return toNewMainActivity(context, 2, tabPosition, isStartNow);
    }

    public static Intent toLandlordMain(Context context) {
        return toLandlordMain(context, 0);
    }

    public static Intent toLandlordMain(Context context, int tabPosition) {
        return toLandlordMain(context, tabPosition, true);
    }

    public static Intent toLandlordMain(Context context, int tabPosition, boolean isStartNow) {
        return toNewMainActivity(context, 3, tabPosition, isStartNow);
    }


}
