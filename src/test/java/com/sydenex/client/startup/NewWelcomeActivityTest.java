/*
 * Builds the welcome guide and checks that its pager has two pages, with the button hidden on the
 * first. It then moves to the last page and clicks the button, which must start the city screen
 * with ismain set to true and finish the guide.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sydenex.client.R;
import com.sydenex.client.startup.activity.NewWelcomeActivity;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.client.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome guide pages through its pictures; its button on the last page opens the city choice. */
@RunWith(RobolectricTestRunner.class)
public class NewWelcomeActivityTest {

    @Test
    public void lastPageButtonOpensCityChoice() {
        AppState.reset();
        NewWelcomeActivity welcome = Robolectric.buildActivity(NewWelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_welcome);
        View button = welcome.findViewById(R.id.bt_find_now);
        assertEquals(2, pager.getAdapter().getCount());
        // The button stays GONE until the pager reaches its last page, index 1.
        assertEquals(View.GONE, button.getVisibility());

        // Passing false turns off the scroll animation, so the page change and the button's
        // visibility update happen at once.
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        // ismain is the same extra SelectCityActivityTest sets when it opens the screen as the
        // guide does.
        assertTrue(next.getBooleanExtra("ismain", false));
        assertTrue(welcome.isFinishing());
    }
}
