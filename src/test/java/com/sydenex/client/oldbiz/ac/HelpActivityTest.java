/*
 * Drives HelpActivity through Robolectric, building it each time from the Intent that its
 * createIntent returns for a given next-page mode. One test pages through the two-page guide and
 * checks that the use-now button appears only on the last page, and that clicking it starts
 * SelectCityActivity with ismain set and finishes the guide. The other checks that Back leaves the
 * guide open in welcome mode but finishes it in return mode. AppState.reset runs before each test
 * so that no earlier test's app state carries over.
 */
package com.sydenex.client.oldbiz.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sydenex.client.R;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.client.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older guide pager, opened from its own createIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Before
    public void setUp() {
        AppState.reset();
    }

    /**
     * setup() carries the activity through create, start and resume, so the pager and its buttons
     * are laid out and clickable when the test gets it.
     */
    private static HelpActivity open(int nextPage) {
        return Robolectric.buildActivity(HelpActivity.class,
                HelpActivity.createIntent(RuntimeEnvironment.getApplication(), nextPage)).setup().get();
    }

    @Test
    public void useNowGoesToTheCityList() {
        HelpActivity help = open(HelpActivity.NEXT_PAGE_WELCOME);
        ViewPager pager = (ViewPager) help.findViewById(R.id.vPager);
        View useNow = help.findViewById(R.id.btnUseNow);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) help.findViewById(R.id.point_group_buy)).getChildCount());
        // The pager starts on page 0 of 2, so the use-now button is still hidden here.
        assertFalse(useNow.isShown());

        // Passing false skips the smooth-scroll animation, and the next line checks the button at
        // once with no looper idling.
        pager.setCurrentItem(1, false);
        assertTrue(useNow.isShown());
        useNow.performClick();

        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ismain", false));
        assertTrue(help.isFinishing());
    }

    @Test
    public void backClosesOnlyWhenOpenedToReturn() {
        HelpActivity welcome = open(HelpActivity.NEXT_PAGE_WELCOME);
        // In welcome mode the Back press does not finish the guide.
        welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(welcome.isFinishing());

        HelpActivity back = open(HelpActivity.NEXT_PAGE_RETURN);
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(back.isFinishing());
    }
}
