/*
 * Checks the shared stack using two screens that report creation and destruction through
 * Statistics. The size is read before the screens are built, because the manager is a singleton
 * that earlier tests may have filled, so the size check is relative to it.
 */
package com.lorletec.ddbase.commons.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The stack of open screens that the statistics keep, from the hooks every base screen calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackManagerTest {

    /** A screen with the base screens' statistics hooks. */
    public static class Screen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Statistics.onCreate(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            Statistics.onDestory();
        }
    }

    @Test
    public void closingAScreenUnderTheTopOneKeepsTheTopOne() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        int before = stack.activitySize();
        // Creating under first and top second makes top the newest entry. Destroying under then
        // removes an entry that is not on top.
        ActivityController<Screen> under = Robolectric.buildActivity(Screen.class).create();
        ActivityController<Screen> top = Robolectric.buildActivity(Screen.class).create();

        under.destroy();

        assertSame(top.get(), stack.getTopActivity());
        assertEquals(before + 1, stack.activitySize());
        // Destroys the remaining screen so it does not stay on the shared stack for later tests.
        top.destroy();
    }
}
