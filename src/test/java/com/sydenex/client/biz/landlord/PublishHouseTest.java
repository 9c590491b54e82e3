/*
 * Walks the publish flow from the landlord home's publish button to the success page. It goes
 * through the limit check, the security page, the rent info and house pages with their range
 * checks, the community search and the ways of letting. Each screen is opened from the intent the
 * previous one started, and results are handed back by hand. Afterwards the published house is
 * read back from StandIn's detail endpoint using the login's token and account id. The static
 * open, awaitNext and type helpers here are also used by the other landlord tests.
 */
package com.sydenex.client.biz.landlord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.EntrustWaysActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseHouseActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseSucceesActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseTransitionActivity;
import com.sydenex.client.biz.landlord.activity.RentInfoActivity;
import com.sydenex.client.biz.landlord.activity.SearchActivityForHouseInfo;
import com.sydenex.client.biz.landlord.activity.SignSecurityActivity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Publish a house from the landlord home, as far as the success page. */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseTest {

    /**
     * Set from the login in setUp and used only as a base parameter for the final detail request.
     */
    private String accountId;

    @Before
    public void setUp() {
        Landlord.start(RuntimeEnvironment.getApplication(), Landlord.YANJIAO);
        accountId = Landlord.login(RuntimeEnvironment.getApplication(), Landlord.LANDLORD);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() carries the activity through create, start, postCreate and resume, so its views
        // exist when the method returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent awaitNext(final Activity from, String what) {
        // A one-element array lets the anonymous condition hand the found intent back out, since
        // it cannot assign a local variable.
        final Intent[] next = new Intent[1];
        Waiter.await(what, 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Each poll removes one started intent, so an intent left unread from an earlier
                // click would be returned before the one awaited.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The user taps the field (it takes the focus) and types. */
    static void type(Activity a, int id, String text) {
        EditText field = (EditText) a.findViewById(id);
        // Focus comes before setText, so any handler that checks which field has the focus sees
        // this one while the text changes.
        field.requestFocus();
        // Robolectric keeps the activity's current focus apart from the views' own
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }

    @Test
    public void publishGoesFromLimitCheckToSuccessAndTheHouseIsListed() {
        // the landlord home's publish button
        ReleaseTransitionActivity transition = open(ReleaseTransitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseTransitionActivity.class));
        // The landlord has four houses in Yanjiao, whose publish limit is five, so the check
        // passes on to the security page.
        Intent toSecurity = awaitNext(transition, "the publish limit check");
        assertEquals(SignSecurityActivity.class.getName(), toSecurity.getComponent().getClassName());

        SignSecurityActivity security = open(SignSecurityActivity.class, toSecurity);
        security.findViewById(R.id.tv_release).performClick();
        Intent toRentInfo = shadowOf(security).getNextStartedActivity();
        RentInfoActivity rentInfo = open(RentInfoActivity.class, toRentInfo);

        rentInfo.findViewById(R.id.tv_next).performClick();
        // Next with no community chosen stops at this toast.
        assertEquals("小区名称不能为空", ShadowToast.getTextOfLatestToast());

        rentInfo.findViewById(R.id.tv_resblock_name).performClick();
        Intent toSearch = shadowOf(rentInfo).getNextStartedActivity();
        final SearchActivityForHouseInfo search = open(SearchActivityForHouseInfo.class, toSearch);
        // A road name is typed, and the first suggestion it finds is the community 天洋城.
        type(search, R.id.et_sarch, "燕顺路");
        final ListView suggestions = (ListView) search.findViewById(R.id.lv_sarch);
        Waiter.await("community suggestions", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0;
            }
        });
        suggestions.performItemClick(null, 0, 0);
        assertEquals("天洋城", shadowOf(search).getResultIntent().getStringExtra("searchKey"));
        // The search result is passed back by hand, because separately built activities are not
        // linked.
        shadowOf(rentInfo).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("天洋城", ((TextView) rentInfo.findViewById(R.id.tv_resblock_name)).getText().toString());

        type(rentInfo, R.id.et_bedroom, "2");
        type(rentInfo, R.id.et_parlor, "1");
        type(rentInfo, R.id.et_toilot, "1");
        type(rentInfo, R.id.et_rent_month, "50");
        rentInfo.findViewById(R.id.tv_next).performClick();
        // 50 is below the 100 to 99999 range, so Next stays on the page with a toast.
        assertEquals("租金范围是100~99999哦", ShadowToast.getTextOfLatestToast());
        type(rentInfo, R.id.et_rent_month, "9800");
        rentInfo.findViewById(R.id.tv_next).performClick();
        Intent toRelease = shadowOf(rentInfo).getNextStartedActivity();
        HouseInfo filled = toRelease.getParcelableExtra("houseInfo");
        assertEquals(2, filled.getBedroomAmount());
        // The typed 9800 is carried on as 980000, a hundred times the typed rent.
        assertEquals(980000, filled.getMonthRent());

        ReleaseHouseActivity release = open(ReleaseHouseActivity.class, toRelease);
        type(release, R.id.et_buildsize, "5");
        release.findViewById(R.id.tv_next).performClick();
        // 5 is below the 10 to 1000 area range.
        assertEquals("房屋面积范围是10~1000", ShadowToast.getTextOfLatestToast());
        type(release, R.id.et_buildsize, "62");
        // the community is one the agency serves, so the next step offers the ways of letting
        release.findViewById(R.id.tv_next).performClick();
        // This step answers asynchronously, so the next intent is polled for.
        Intent toWays = awaitNext(release, "the ways of letting");
        assertEquals(EntrustWaysActivity.class.getName(), toWays.getComponent().getClassName());

        EntrustWaysActivity ways = open(EntrustWaysActivity.class, toWays);
        ways.findViewById(R.id.tv_release).performClick();
        Intent toSuccess = awaitNext(ways, "the published house");
        ReleaseSucceesActivity success = open(ReleaseSucceesActivity.class, toSuccess);
        assertEquals("房源发布成功", ((TextView) success.findViewById(R.id.tv_release_content)).getText().toString());

        JSONObject param = new JSONObject();
        param.put("productId", toSuccess.getStringExtra("productId"));
        JSONObject base = new JSONObject();
        base.put("token", com.lorletec.ddbase.utils.GatewayUtils.getInstance().getToken(success));
        base.put("accountId", accountId);
        // Reading the house back through the detail endpoint shows what was stored, not only what
        // the screens showed.
        JSONObject detail = StandIn.post("GET/house/productShadowDetailByIdForApp.do", param, base).getJSONObject("data");
        assertNotNull(detail);
        // The area typed as 62 was stored as 62.
        assertEquals(62, detail.getIntValue("productSize"));
        assertEquals("天洋城", detail.getString("resblockName"));

        success.findViewById(R.id.btn_toMain).performClick();
        // The back-to-main button opens NewMainActivity.
        assertEquals(NewMainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }
}
