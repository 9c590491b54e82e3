package com.sydenex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
    public void logoutForgetsUserAndStoredLogin() {
        spm.setPhone("13800000000");
        spm.setUserCode("42");
        assertEquals(42L, app.getUser_2().getId());

        app.logout();

        assertNull(app.getUser_2());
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
    public void locationDefaultsToTheSavedCity() {
        spm.setCityLat(31.25f);
        spm.setCityLng(121.5f);
        app.onCreate();
        assertEquals(31.25, TheApplication.lat, 1e-6);
        assertEquals(121.5, TheApplication.lng, 1e-6);
    }
}
