package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's server, which can't be had. It speaks the protocol the app's own code
 * sends: every call is a POST with the form fields "param" and "base" (each a JSON string, or
 * multipart parts for uploads), and every answer is HTTP 200 with
 * {"code":100000,"message":..,"token":..,"data":..}. Answers are computed from the request and the
 * in-memory state (Store, loaded from the seed files); the sign is not checked. Binds to
 * 127.0.0.1 only.
 *
 * Endpoint groups register their paths in register(); a new group is one class plus one line in
 * groups().
 */
public class StandInServer {

    /** JVM property holding the base URL the app uses, e.g. "http://127.0.0.1:18080/". */
    public static final String BASE_URL_PROPERTY = "sydenex.baseUrl";

    public static final int SUCCESS = 100000;
    /** Refused request (bad input, wrong code, missing record); the message says why. */
    public static final int FAILED = 100001;
    /** Token missing or unknown; the app clears its login and opens the login screen. */
    public static final int LOGIN_REQUIRED = 100016;
    public static final int UNKNOWN_PATH = 100404;

    /** A group of endpoints; it registers each of its paths with on(). */
    public interface Api {
        void register(StandInServer server);
    }

    /** One path; returns the whole answer envelope (see ok/fail). */
    public interface Endpoint {
        JSONObject answer(Request request);
    }

    /** Every endpoint group. A later part adds its group here. */
    private static Api[] groups() {
        return new Api[]{
                new StartupApi(),
                new AccountApi(),
                new HomeApi(),
                new LandlordApi(),
                new OrderApi(),
                new SignPayApi(),
                new DealApi(),
                new PublishApi(),
                new RenterApi(),
                new DetailApi(),
                new ChatApi(), new ProfileApi(), new RatingApi(),
        };
    }

    private final Map<String, Endpoint> mRoutes = new HashMap<String, Endpoint>();
    private final Store mStore = new Store();
    private HttpServer mHttp;
    private String mBaseUrl;

    public StandInServer() {
        for (Api api : groups()) {
            api.register(this);
        }
        registerControl();
    }

    /**
     * Registers an endpoint; path as the app writes it after the base, e.g. "GET/city/list.do".
     * A path has one handler serving every caller: a second registration fails the start.
     */
    public void on(String path, Endpoint endpoint) {
        if (mRoutes.containsKey(path)) {
            throw new IllegalStateException("path registered twice: " + path);
        }
        mRoutes.put(path, endpoint);
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public synchronized void start(int port) throws IOException {
        if (mHttp != null) {
            return;
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-backend");
                t.setDaemon(true);
                return t;
            }
        }));
        http.start();
        mHttp = http;
        mBaseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String baseUrl() {
        return mBaseUrl;
    }

    /** Absolute URL on this server for a relative path such as "img/house-1.png". */
    public String url(String path) {
        return mBaseUrl + path;
    }

    public Store store() {
        return mStore;
    }

    public static JSONObject ok(Object data) {
        return ok(data, "成功");
    }

    public static JSONObject ok(Object data, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", SUCCESS);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    public static JSONObject fail(int code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    public static JSONObject loginRequired() {
        return fail(LOGIN_REQUIRED, "登录已失效，请重新登录");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Files.Content content = Files.find(path, mStore);
            if (content != null) {
                exchange.getResponseHeaders().set("Content-Type", content.type);
                write(exchange, content.bytes);
                return;
            }
            JSONObject answer;
            Endpoint endpoint = mRoutes.get(path);
            Request request = Request.parse(this, exchange);
            synchronized (mStore) {
                if (endpoint == null) {
                    answer = fail(UNKNOWN_PATH, "接口不存在: " + path);
                } else {
                    try {
                        answer = endpoint.answer(request);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        answer = fail(FAILED, "服务异常: " + e);
                    }
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            write(exchange, JSON.toJSONString(answer).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    private static void write(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Side door for tests and the start command (not part of the app's protocol): the last SMS
     * code sent to a phone, a reset of all state to the seed, a table's records, a record added to
     * a table, and the server's clock. Tests use it from any class loader of the JVM.
     */
    private void registerControl() {
        on("standin/table", new Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                return ok(mStore.list(request.str("table")));
            }
        });
        on("standin/add", new Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                mStore.list(request.str("table")).add(request.param().getJSONObject("record"));
                return ok(null);
            }
        });
        on("standin/now", new Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject data = new JSONObject();
                data.put("now", mStore.now());
                return ok(data);
            }
        });
        on("standin/smsCode", new Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject data = new JSONObject();
                data.put("code", mStore.lastSmsCode(request.str("phone")));
                return ok(data);
            }
        });
        on("standin/reset", new Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                mStore.reset();
                return ok(null);
            }
        });
    }

    /** Runs the server alone (class path in the README); prints the base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer();
        server.start(port);
        System.out.println(server.baseUrl());
    }
}
