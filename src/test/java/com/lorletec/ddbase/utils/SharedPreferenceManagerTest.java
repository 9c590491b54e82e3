/*
 * Exercises SharedPreferenceManager on Robolectric's application context. It covers the phone
 * stored encrypted, null writes that keep the old value, the guess-test flag, and a banner URL
 * stored under the city id held by GatewayUtils.
 */
package com.lorletec.ddbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceManagerTest {

    private Context ctx;
    private SharedPreferenceManager spm;

    /** The manager keeps the first context's preferences in a static; each test gets its own. */
    static void resetStatic(Class<?> cls, String field) throws Exception {
        // getDeclaredField sees only fields declared on cls itself, and setting with a null target
        // works only for a static field, so the named field must be a static of that exact class.
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetStatic(SharedPreferenceManager.class, "sp");
        ctx = RuntimeEnvironment.getApplication();
        spm = SharedPreferenceManager.getInstance(ctx);
    }

    @Test
    public void phoneIsStoredEncryptedAndReadBackPlain() {
        spm.setPhone("13800138000");
        // Reads the raw "sp_user" file to show the stored text differs from the number, while
        // getString returns that same raw text and only getPhone turns it back into the number.
        String stored = ctx.getSharedPreferences("sp_user", Context.MODE_PRIVATE).getString("phone", null);
        assertNotEquals("13800138000", stored);
        assertFalse(stored.contains("13800138000"));
        assertEquals(stored, spm.getString("phone"));
        assertEquals("13800138000", spm.getPhone());

        spm.removePhone();
        // After removal the getter gives an empty string rather than null.
        assertEquals("", spm.getPhone());
    }

    @Test
    public void nullStringKeepsOldValueAndRemoveClearsIt() {
        spm.setToken("tk");
        spm.setToken(null);
        assertEquals("tk", spm.getToken());
        spm.removeToken();
        assertEquals("", spm.getToken());
    }

    @Test
    public void guessTestFlagIsTrueOnlyForOne() {
        spm.setIsGuessTest("1");
        assertTrue(spm.getIsGuessTest());
        spm.setIsGuessTest("0");
        assertFalse(spm.getIsGuessTest());
        spm.setIsGuessTest("1");
        // Any value other than "1" turns the flag off, a non-numeric one included, so the last
        // write decides.
        spm.setIsGuessTest("abc");
        assertFalse(spm.getIsGuessTest());
    }

    @Test
    public void bannerUrlIsKeptPerCity() throws Exception {
        // GatewayUtils keeps its own singleton in sInstance, which is cleared so this test sets
        // the city id from a fresh instance.
        resetStatic(GatewayUtils.class, "sInstance");
        GatewayUtils.getInstance().setCityId(ctx, 12);
        spm.setLunboUrl(ctx, "http://127.0.0.1/a.png");
        assertEquals("http://127.0.0.1/a.png", spm.getLunboUrl(ctx));
        GatewayUtils.getInstance().setCityId(ctx, 13);
        // City 13 finds nothing, so the URL written under city 12 is read back only while 12 is
        // the current city.
        assertEquals("", spm.getLunboUrl(ctx));
    }
}
