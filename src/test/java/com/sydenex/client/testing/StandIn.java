package com.sydenex.client.testing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import standin.backend.StandInServer;

/**
 * Starts the stand-in server for tests, once per class loader: on the port of the system property
 * sydenex.baseUrl (surefire sets it from a reserved free port), or, when the property is unset, on
 * a free port, which it then writes into the property so the app's base URL follows. Start it
 * before the app first touches ConstantUrls.
 *
 * A second class loader of the same JVM (another Robolectric sandbox) finds the port taken and
 * uses the server already running there; lastSmsCode, reset and post work in either case, over
 * the server's own side door.
 */
public final class StandIn {

    private static StandInServer sServer;
    private static String sBaseUrl;

    private StandIn() {
    }

    /** Starts the server if needed and returns its base URL (ends with "/"). */
    public static synchronized String start() {
        if (sBaseUrl != null) {
            return sBaseUrl;
        }
        String property = System.getProperty(StandInServer.BASE_URL_PROPERTY);
        int port = portOf(property);
        StandInServer server = new StandInServer();
        try {
            server.start(Math.max(port, 0));
            sServer = server;
            sBaseUrl = server.baseUrl();
            if (port < 0) {
                System.setProperty(StandInServer.BASE_URL_PROPERTY, sBaseUrl);
            }
        } catch (BindException e) {
            String url = "http://127.0.0.1:" + port + "/";
            if (call(url, "GET/common/systemTime.do", new JSONObject(), new JSONObject()).getIntValue("code")
                    != StandInServer.SUCCESS) {
                throw new IllegalStateException("port " + port + " is taken by something else than the stand-in server");
            }
            sBaseUrl = url;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        return sBaseUrl;
    }

    /** The server started by this class loader, or null when another class loader serves it. */
    public static StandInServer server() {
        start();
        return sServer;
    }

    /** The last SMS code the server sent to a phone, or null. */
    public static String lastSmsCode(String phone) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        JSONObject data = post("standin/smsCode", param, null).getJSONObject("data");
        return data == null ? null : data.getString("code");
    }

    /** The records of a server table, as they stand now. */
    public static JSONArray table(String name) {
        return post("standin/table", new JSONObject().fluentPut("table", name), null).getJSONArray("data");
    }

    /** The first record of a table whose key holds value, or null. */
    public static JSONObject find(String table, String key, String value) {
        JSONArray records = table(table);
        for (int i = 0; i < records.size(); i++) {
            if (value.equals(records.getJSONObject(i).getString(key))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** Adds a record to a server table. */
    public static void add(String table, JSONObject record) {
        post("standin/add", new JSONObject().fluentPut("table", table).fluentPut("record", record), null);
    }

    /** The server's clock in milliseconds. */
    public static long now() {
        return post("standin/now", new JSONObject(), null).getJSONObject("data").getLongValue("now");
    }

    /** Puts all server state back to the seed (sessions and SMS codes are dropped too). */
    public static void reset() {
        post("standin/reset", new JSONObject(), null);
    }

    /** Logs a phone in by SMS code as the login screen does; the answer holds data and token. */
    public static JSONObject login(String phone) {
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        post("GET/account/loginIdentityCodeLen.do", param, null);
        param.put("identityCode", lastSmsCode(phone));
        return post("GET/account/userLogin.do", param, null);
    }

    /** One call in the app's wire format; base may be null. Returns the answer envelope. */
    public static JSONObject post(String path, Object param, JSONObject base) {
        return call(start(), path, param, base == null ? new JSONObject() : base);
    }

    /** One call to the server at baseUrl, in the app's wire format. */
    public static JSONObject call(String baseUrl, String path, Object param, JSONObject base) {
        try {
            byte[] body = ("param=" + URLEncoder.encode(JSON.toJSONString(param), "UTF-8")
                    + "&base=" + URLEncoder.encode(base.toJSONString(), "UTF-8")).getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                answer.write(buf, 0, n);
            }
            in.close();
            return JSON.parseObject(answer.toString("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in call " + path + " failed", e);
        }
    }

    /** Port of a base URL, -1 when unset or unresolved; only 127.0.0.1 or localhost is allowed. */
    private static int portOf(String baseUrl) {
        if (baseUrl == null || baseUrl.length() == 0 || baseUrl.contains("${")) {
            return -1;
        }
        try {
            URL url = new URL(baseUrl);
            if (!"127.0.0.1".equals(url.getHost()) && !"localhost".equals(url.getHost())) {
                throw new IllegalStateException(StandInServer.BASE_URL_PROPERTY + " must name a local address: " + baseUrl);
            }
            return url.getPort();
        } catch (IOException e) {
            throw new IllegalStateException("bad " + StandInServer.BASE_URL_PROPERTY + ": " + baseUrl, e);
        }
    }
}
