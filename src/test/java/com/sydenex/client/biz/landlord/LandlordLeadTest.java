/*
 * Drives the landlord lead page as a Robolectric activity. The seeded landlord signs in with
 * Beijing as the city, the page is opened with a product id, and each button is clicked. The test
 * reads the intent each click starts rather than opening the target screens. It ends by handing a
 * result back to the page and checking that the page finishes.
 */
package com.sydenex.client.biz.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.activity.LandlordLeadActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseTransitionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The landlord lead page of the order home. */
@RunWith(RobolectricTestRunner.class)
public class LandlordLeadTest {

    @Before
    public void setUp() {
        Landlord.start(RuntimeEnvironment.getApplication(), Landlord.BEIJING);
        Landlord.login(RuntimeEnvironment.getApplication(), Landlord.LANDLORD);
    }

    /**
     * setup() carries the activity through create, start and resume, so its views are ready for
     * the clicks; productId is the only extra, as the grid passes it.
     */
    private LandlordLeadActivity open(String productId) {
        // as the order home's grid opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandlordLeadActivity.class);
        intent.putExtra("productId", productId);
        return Robolectric.buildActivity(LandlordLeadActivity.class, intent).setup().get();
    }

    @Test
    public void leadPageOpensPricingGuidePublishAndMyHouses() {
        LandlordLeadActivity lead = open("20001");
        assertEquals(View.VISIBLE, lead.findViewById(R.id.iv_dot).getVisibility());

        lead.findViewById(R.id.btn_price_set_instructions).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // intent the next click started.
        Intent guide = shadowOf(lead).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), guide.getComponent().getClassName());

        lead.findViewById(R.id.btn_publish_house).performClick();
        Intent publish = shadowOf(lead).getNextStartedActivity();
        assertEquals(ReleaseTransitionActivity.class.getName(), publish.getComponent().getClassName());
        // The default of 0 keeps a missing extra from matching TYPE_TO_PUBLISH by chance.
        assertEquals(ReleaseTransitionActivity.TYPE_TO_PUBLISH, publish.getIntExtra("type", 0));

        lead.findViewById(R.id.rl_show_my_house).performClick();
        Intent mine = shadowOf(lead).getNextStartedActivity();
        assertEquals(ReleaseTransitionActivity.TYPE_TO_LIST, mine.getIntExtra("type", 0));
        // The id the page was opened with travels on to the my-houses step unchanged.
        assertEquals("20001", mine.getStringExtra("productId"));

        // Result code 0 is Activity.RESULT_CANCELED; feeding it back for the guide's intent is
        // enough to make the page finish.
        shadowOf(lead).receiveResult(guide, 0, null);
        assertTrue(lead.isFinishing());
    }
}
