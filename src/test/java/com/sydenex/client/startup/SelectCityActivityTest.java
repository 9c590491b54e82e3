/*
 * open builds the city screen with ismain set, as the welcome guide does, and waits until the list
 * shows three cities. pick clicks a row and returns the Intent the click started, or null if it
 * started none. As the assertions use them, row 0 is Beijing (mode 1) and row 2 is Shanghai
 * (310000, mode 2). Tests check the home type chosen by mode and saved role, the early finish when
 * the current city is picked, which city a tap picks once the server has answered, and the
 * located-city row. noLocation clears the location property after each test.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * The city list comes from the server; a mode-1 city opens the order home, a mode-2 city
 * the renter or landlord home by the saved role; the located city can be picked from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    private SelectCityActivity mActivity;
    private ListView mList;

    @Before
    public void setUp() {
        StandIn.start();
        AppState.reset();
    }

    @After
    public void noLocation() {
        System.clearProperty("standin.location");
    }

    /** Opens the screen as the welcome guide does and waits for the server's cities. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
        mActivity = Robolectric.buildActivity(SelectCityActivity.class, intent.putExtra("ismain", true)).setup().get();
        mList = (ListView) mActivity.findViewById(R.id.lv_city);
        Waiter.await("the city list", 5000, new Waiter.Condition() {
            public boolean holds() {
                // The wait requires exactly 3 rows, so a list of any other length keeps it going.
                return mList.getAdapter() != null && mList.getAdapter().getCount() == 3;
            }
        });
    }

    private Intent pick(int position) {
        // getView builds the row view the click handler needs, and the position is also passed as
        // the id.
        mList.performItemClick(mList.getAdapter().getView(position, null, mList), position, position);
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void orderModeCityOpensTheOrderHome() {
        open();
        Intent next = pick(0);
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(110000, DdbaseManager.getCityId(mActivity));
        assertEquals("北京", DdbaseManager.getCityName(mActivity));
        assertEquals(1, DdbaseManager.getOperateMode(mActivity));
    }

    @Test
    public void newModeCityOpensTheHomeOfTheSavedRole() {
        // In a mode-2 city the saved role decides the home: a renter gets type 2 and a landlord
        // gets type 3.
        DdbaseManager.setIsRenter(RuntimeEnvironment.getApplication(), true);
        open();
        assertEquals(2, pick(1).getIntExtra("newmainactivity_key_type", 0));

        DdbaseManager.setIsRenter(RuntimeEnvironment.getApplication(), false);
        // open builds a fresh activity each time, so the second pick sees the changed role.
        open();
        assertEquals(3, pick(2).getIntExtra("newmainactivity_key_type", 0));
        assertEquals(2, DdbaseManager.getOperateMode(mActivity));
    }

    @Test
    public void pickingTheCurrentCityGoesBackWithoutANewScreen() {
        CityUtils.saveCityInfo(RuntimeEnvironment.getApplication(), 310000, "上海", 31.23, 121.47, 2);
        open();
        // Picking the city already saved starts nothing; the screen finishes with result code 10
        // instead.
        assertNull(pick(2));
        assertTrue(mActivity.isFinishing());
        assertEquals(10, shadowOf(mActivity).getResultCode());
    }

    @Test
    public void tapOnTheCachedListPicksTheCityShownAfterTheServerAnswers() {
        final Application app = RuntimeEnvironment.getApplication();
        List<CityEntity> cities = JSON.parseArray(StandIn.post("GET/city/list.do", new JSONObject(), null)
                .getJSONArray("data").toJSONString(), CityEntity.class);
        // Reversing the list puts Shanghai at row 0 of the cache, while the server's list has
        // Beijing there, so the picked city shows which list's row 0 the tap used.
        Collections.reverse(cities);
        DBManager.saveNewCityList(app, cities);
        open();
        Waiter.await("the server's cities", 5000, new Waiter.Condition() {
            public boolean holds() {
                // getCityTime turns positive once the server's answer is stored, which the test
                // takes as the sign that the server has answered.
                return SharedPreferenceManager.getInstance(app).getCityTime() > 0;
            }
        });
        pick(0);
        assertEquals(310000, DdbaseManager.getCityId(mActivity));
        assertEquals("上海", DdbaseManager.getCityName(mActivity));
    }

    @Test
    public void locatedCityRowPicksThatCity() {
        // The property gives longitude, latitude and then a name ending in 市, which the row shows
        // trimmed to 北京.
        System.setProperty("standin.location", "116.40,39.91,北京市");
        open();
        final TextView located = (TextView) mActivity.findViewById(R.id.tv_locationCity);
        Waiter.await("the located city", 5000, new Waiter.Condition() {
            public boolean holds() {
                return "北京".equals(located.getText().toString());
            }
        });
        // Clicking the whole located-city row opens Beijing's order home (type 1) and saves
        // 110000.
        mActivity.findViewById(R.id.had_dingwei_city).performClick();
        assertEquals(1, shadowOf(mActivity).getNextStartedActivity().getIntExtra("newmainactivity_key_type", 0));
        assertEquals(110000, DdbaseManager.getCityId(mActivity));
    }
}
