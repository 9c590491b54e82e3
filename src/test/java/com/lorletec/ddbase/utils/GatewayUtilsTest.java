/*
 * Exercises GatewayUtils, which builds the base map sent with each request, and one NetworkUtils
 * round trip against a local HTTP server. Each test starts from cleared SharedPreferenceManager
 * and GatewayUtils singletons, so stored tokens and city ids begin empty. The key lists show base
 * keys in alphabetical order, with account fields present only while a token and account id are
 * stored. The server test decodes the posted form and recomputes the sign with ParamBuild to
 * compare it against what was sent.
 */
package com.lorletec.ddbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

import com.alibaba.fastjson.JSON;
import com.lorletec.ddbase.commons.ParamBuild;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GatewayUtilsTest {

    private Context ctx;
    private GatewayUtils gateway;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        SharedPreferenceManagerTest.resetStatic(SharedPreferenceManager.class, "sp");
        SharedPreferenceManagerTest.resetStatic(GatewayUtils.class, "sInstance");
        ctx = RuntimeEnvironment.getApplication();
        gateway = GatewayUtils.getInstance();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * String.valueOf makes keys of any type comparable with the expected string lists, and the
     * map's own iteration order is kept.
     */
    private static List<String> keys(Map map) {
        List<String> keys = new ArrayList<String>();
        for (Object key : map.keySet()) {
            keys.add(String.valueOf(key));
        }
        return keys;
    }

    @Test
    public void loggedOutBaseHasNoAccountFields() {
        gateway.setAppId(ctx, "app1");
        gateway.setCityId(ctx, 12);
        LinkedHashMap base = gateway.getBase(ctx);
        // Without a token the base has exactly these eight keys. from is fixed at 7, and
        // baseCityId follows setCityId.
        assertEquals(Arrays.asList("appId", "appVersion", "baseCityId", "deviceId", "deviceName", "from",
                "timestamp", "uuid"), keys(base));
        assertEquals("app1", base.get("appId"));
        assertEquals(12, base.get("baseCityId"));
        assertEquals(7, base.get("from"));
    }

    @Test
    public void loggedInBaseAddsAccountIdTypeAndToken() {
        gateway.setToken(ctx, "tk1");
        gateway.setAccountId(ctx, "acc9");
        LinkedHashMap base = gateway.getBase(ctx);
        // Storing both a token and an account id adds accountId, accountType (3) and token, giving
        // eleven keys.
        assertEquals(Arrays.asList("accountId", "accountType", "appId", "appVersion", "baseCityId", "deviceId",
                "deviceName", "from", "timestamp", "token", "uuid"), keys(base));
        assertEquals("acc9", base.get("accountId"));
        assertEquals(3, base.get("accountType"));
        assertEquals("tk1", base.get("token"));
    }

    @Test
    public void loginStateFollowsStoredTokenAndSetDefultLogsOut() throws Exception {
        gateway.setToken(ctx, "tk1");
        gateway.setAccountId(ctx, "acc9");
        // a fresh process reads the stored login back
        SharedPreferenceManagerTest.resetStatic(GatewayUtils.class, "sInstance");
        LinkedHashMap base = GatewayUtils.getInstance().getBase(ctx);
        assertEquals("tk1", base.get("token"));
        assertEquals("acc9", base.get("accountId"));

        // setDefult drops the token and account id from the base and empties the stored user id.
        GatewayUtils.getInstance().setDefult(ctx);
        base = GatewayUtils.getInstance().getBase(ctx);
        assertFalse(base.containsKey("token"));
        assertFalse(base.containsKey("accountId"));
        assertEquals("", SharedPreferenceManager.getInstance(ctx).getUserId());
    }

    @Test
    public void baiduLocationIsSentAsLongitudeCommaLatitude() {
        BDLocation location = new BDLocation();
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        gateway.setLocation(location);
        // Longitude comes first: latitude 39.9 and longitude 116.4 give "116.4,39.9" in both the
        // logged-in and the no-login base.
        assertEquals("116.4,39.9", gateway.getBase(ctx).get("location"));
        assertEquals("116.4,39.9", gateway.getNoLogin(ctx).get("location"));
    }

    @Test
    public void systemLocationIsUsedWhenBaiduHasNone() {
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(31.2);
        last.setLongitude(121.5);
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's LocationManager shadow supplies the last known GPS fix, which is used when
        // no Baidu location was set.
        Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        assertEquals("121.5,31.2", gateway.getBase(ctx).get("location"));
        // kept for later calls
        assertEquals(31.2, gateway.getLocation().getLatitude(), 0);
    }

    @Test
    public void noLoginBaseHasNoCityOrAccountFields() {
        gateway.setToken(ctx, "tk1");
        gateway.setCityId(ctx, 12);
        // The no-login base leaves out baseCityId and all account fields, even while a token and
        // city id are stored.
        assertEquals(Arrays.asList("appId", "appVersion", "deviceId", "deviceName", "from", "timestamp", "uuid"),
                keys(gateway.getNoLogin(ctx)));
    }

    @Test
    public void timestampAddsServerOffsetAndUuidIsNewEachTime() {
        gateway.setMistiming(5000L);
        long before = System.currentTimeMillis();
        long stamp = (Long) gateway.getBase(ctx).get("timestamp");
        long after = System.currentTimeMillis();
        // The stamp must fall between the two clock reads, each shifted by the 5000 ms offset set
        // through setMistiming. Reading the clock on both sides keeps the check independent of
        // timing.
        assertTrue(stamp >= before + 5000L && stamp <= after + 5000L);

        Object uuid1 = gateway.getBase(ctx).get("uuid");
        Object uuid2 = gateway.getBase(ctx).get("uuid");
        // Two consecutive bases get different uuids, so each request carries a fresh one.
        assertNotEquals(uuid1, uuid2);
    }

    @Test
    public void cityIdZeroOrUnsetIsReadFromPreferences() {
        SharedPreferenceManager.getInstance(ctx).setCityId(5);
        assertEquals(5, gateway.getCityId(ctx));
        // A city id of 0 counts as unset, so the value stored in preferences (8 here) is returned
        // instead.
        gateway.setCityId(ctx, 0);
        SharedPreferenceManager.getInstance(ctx).setCityId(8);
        assertEquals(8, gateway.getCityId(ctx));
    }

    /** Starts a local server that answers success and keeps the form fields of the last request. */
    private String startServer(final Map<String, String> form) throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    for (String pair : body.toString("UTF-8").split("&")) {
                        String[] kv = pair.split("=", 2);
                        // Splitting on the first '=' only keeps values that contain '=' intact.
                        // URL decoding then restores the JSON text of param and base.
                        form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                    byte[] answer = "{\"code\":100000,\"message\":\"ok\"}".getBytes("UTF-8");
                    // The length given to sendResponseHeaders must match the bytes written below.
                    exchange.sendResponseHeaders(200, answer.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(answer);
                    out.close();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        server.start();
        // The path is arbitrary, because the handler is registered at "/" and answers any path.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/GET/test/echo.do";
    }

    @Test
    public void requestSendsParamAndSignedBaseWithoutEmptyValues() throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        String url = startServer(form);
        gateway.setCityId(ctx, 12);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("houseId", 42);

        String answer = NetworkUtils.syncWithServer(ctx, url, param);

        assertEquals("{\"code\":100000,\"message\":\"ok\"}", answer);
        // param is compared as parsed JSON rather than as text, so key order in the serialised
        // string does not matter.
        assertEquals(JSON.parseObject(form.get("param")), JSON.parseObject(JSON.toJSONString(param)));
        LinkedHashMap<String, Object> sent = new LinkedHashMap<String, Object>(JSON.parseObject(form.get("base")));
        // no appId was ever stored: the empty entry is dropped, not sent as ""
        assertFalse(sent.containsKey("appId"));
        assertEquals(12, sent.get("baseCityId"));
        // The sign is taken out first because it was computed over the base without it.
        // Recomputing over the rest must give the same value.
        String sign = (String) sent.remove("sign");
        assertEquals(ParamBuild.getSign(param, sent), sign);
        // the sign covers param as well as base
        Map<String, Object> other = new HashMap<String, Object>();
        other.put("houseId", 43);
        // Changing houseId from 42 to 43 must change the sign.
        assertNotEquals(ParamBuild.getSign(other, sent), sign);
        assertTrue(sent.containsKey("timestamp") && sent.containsKey("uuid"));
    }
}
