/*
 * Runs HttpClient against a local JDK HttpServer that decodes each request's form body into form
 * and answers a fixed success envelope at whatever status the test set. The tests then read back
 * the param and base fields that were sent, or expect a failure status to come back as an
 * IOException.
 */
package com.sydenex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydenex.commons.Entitys.GatewayInfos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * Fields of the last request, filled on the server's handler thread and read by the test after
     * the client call returns.
     */
    private final Map<String, String> form = new HashMap<String, String>();
    private int status = 200;

    /**
     * Nulls a static so the singleton is built again from the current test's application instead
     * of an earlier one.
     */
    private static void resetStatic(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        resetStatic(SharedPreferenceManager.class, "sp");
        resetStatic(GatewayInfos.class, "infos");
        // Port 0 lets the system choose a free port, which is read back below to build baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                for (String pair : body.toString("UTF-8").split("&")) {
                    // The limit of 2 keeps any '=' inside a value; both halves are URL-decoded, so
                    // param=%7B%7D is stored as {}.
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                byte[] answer = "{\"code\":100000,\"message\":\"ok\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(status, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private LinkedHashMap<String, Object> sentBase() {
        return new LinkedHashMap<String, Object>(JSON.parseObject(form.get("base")));
    }

    @Test
    public void postNoUserSendsNoLoginBaseAndEmptyParam() throws Exception {
        // A token is stored first, so the assertions show postNoUser leaves token out of base even
        // when one is saved.
        SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setToken("tk1");
        new HttpClient().postNoUser(baseUrl + "GET/common/appId.do");
        // With no parameters given, the client is expected to send an empty JSON object as param.
        assertEquals(new JSONObject(), JSON.parseObject(form.get("param")));
        LinkedHashMap<String, Object> base = sentBase();
        assertFalse(base.containsKey("token"));
        assertFalse(base.containsKey("accountId"));
        assertTrue(base.containsKey("sign") && base.containsKey("uuid") && base.containsKey("timestamp"));
    }

    @Test
    public void errorStatusThrows() throws Exception {
        // The handler reads status on each request, so setting it here makes the server answer
        // 500.
        status = 500;
        try {
            new HttpClient().postMap(baseUrl + "GET/x.do");
            fail("expected IOException");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("500"));
        }
    }
}
