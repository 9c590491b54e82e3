package com.sydenex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.modle.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class TheApplicationTest {

    private TheApplication app;
    private SharedPreferenceManager spm;

    @Before
    public void setUp() {
        app = (TheApplication) RuntimeEnvironment.getApplication();
        spm = SharedPreferenceManager.getInstance(app);
    }

    @Test
    public void onCreatePublishesTheInstance() {
        assertSame(app, TheApplication.getApplication());
        assertSame(app, TheApplication.instance);
    }

    @Test
    public void clearUserForgetsUserAndStoredLogin() {
        app.setUser(new User("13800000000", 42L));
        assertEquals("13800000000", spm.getPhone());
        assertEquals("42", spm.getUserCode());

        app.clearUser();

        assertNull(app.getCurrentUser());
        assertNull(TheApplication.userManager.getLoginUser());
        assertEquals("", spm.getUserCode());
        assertEquals("", spm.getPhone());
    }

    @Test
    public void storedLoginIsReadBackWhenNoUserInMemory() {
        spm.setPhone("13900000000");
        spm.setUserCode("7");
        User user = app.getUser_2();
        assertEquals("13900000000", user.getMobile());
        assertEquals(7L, user.getId());
    }

    @Test
    public void cityDefaultsComeFromSavedCity() {
        spm.setCityId(310000);
        spm.setCityName("上海");
        spm.setCityLat(31.25f);
        spm.setCityLng(121.5f);
        app.onCreate();
        assertEquals(310000L, TheApplication.cityId);
        assertEquals("上海", TheApplication.cityName);
        assertEquals(31.25, TheApplication.lat, 1e-6);
        assertEquals(121.5, TheApplication.longitude, 1e-6);
    }
}
