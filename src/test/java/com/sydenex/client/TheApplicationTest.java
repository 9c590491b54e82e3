/*
 * Checks that TheApplication builds its current user from the stored user code, and that logout
 * drops that user along with the stored phone and user code.
 */
package com.sydenex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorletec.ddbase.utils.SharedPreferenceManager;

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
        // The current user's id follows the user code just stored, with "42" giving 42L.
        assertEquals(42L, app.getCurrentUser().getId());

        app.logout();

        assertNull(app.getCurrentUser());
        assertEquals("", spm.getUserCode());
        assertEquals("", spm.getPhone());
    }
}
