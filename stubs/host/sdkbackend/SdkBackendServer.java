// Stand-in for the SDK's backend server (another program): a plain HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) that answers the endpoints the SDK calls, one Endpoint per path. Later
// endpoints are added with handle(path, endpoint). shared() starts one server per test run on the port
// of the SDK's server setting (system property lg.sdk.server, which the build sets for tests), or on a
// free port that it then writes into the setting.
package sdkbackend;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkBackendServer {
    /** Answers one path. A thrown exception answers HTTP 500. */
    public interface Endpoint {
        JSONObject answer(Request request) throws Exception;
    }

    public static final class Request {
        public final Map<String, String> form;
        /** The body, gunzipped when sent with Content-Encoding: gzip. */
        public final String body;

        Request(Map<String, String> form, String body) {
            this.form = form;
            this.body = body;
        }
    }

    private static SdkBackendServer shared;

    private final HttpServer server;
    /** The init endpoints' settings: privacy popup, server options. */
    public final InitEndpoints init;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Long> uids = new HashMap<>();
    private final List<JSONObject> events = new ArrayList<>();
    private long nextUid = 700001;
    private long nextReportId = 1;
    private volatile boolean down = false;

    public SdkBackendServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        handle("/game_sdk/light_game/device_user", this::deviceUser);
        handle("/game_sdk/light_game/app_log", this::appLog);
        handle("/game_sdk/light_game/detect", this::detect);
        RealNameEndpoints.install(this);
        init = InitEndpoints.install(this);
        server.start();
    }

    /** One server for the whole run, on the SDK's server setting. */
    public static synchronized SdkBackendServer shared() throws Exception {
        if (shared == null) {
            String setting = System.getProperty(LGUris.SERVER_PROPERTY, "");
            int port = setting.startsWith("http://127.0.0.1:") ? Integer.parseInt(setting.substring(17)) : 0;
            shared = new SdkBackendServer(port);
            System.setProperty(LGUris.SERVER_PROPERTY, shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** While down, every request gets HTTP 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The events of that type (event_type_value) the collector has taken, each with the header it came with under "header". */
    public synchronized List<JSONObject> events(String type) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events) {
            if (type.equals(event.optString("event_type_value"))) {
                found.add(event);
            }
        }
        return found;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = endpoints.get(path);
        try {
            if (down) {
                status = 503;
                answer = new JSONObject().put("code", 503).put("message", "service unavailable");
            } else if (endpoint == null) {
                status = 404;
                answer = new JSONObject().put("code", 404).put("message", "no such path " + path);
            } else {
                String body = readBody(exchange);
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                        ? parseForm(body) : new HashMap<String, String>();
                answer = endpoint.answer(new Request(form, body));
            }
        } catch (Exception e) {
            status = 500;
            answer = new JSONObject();
            try {
                answer.put("code", 500).put("message", String.valueOf(e));
            } catch (Exception ignored) {
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /** The backend's answer of success, with its data. */
    static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("message", "success").put("data", data);
    }

    /** The backend's answer of an error. */
    static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The platform uid: one per device id, the same again for the same device. */
    private synchronized JSONObject deviceUser(Request request) throws Exception {
        String deviceId = request.form.get("device_id");
        if (deviceId == null || deviceId.isEmpty()) {
            return error(40001, "device_id is empty");
        }
        Long uid = uids.get(deviceId);
        if (uid == null) {
            uid = nextUid++;
            uids.put(deviceId, uid);
        }
        return ok(new JSONObject().put("uid", uid));
    }

    /** The event collector: takes {"magic_tag":"ss_app_log","header":{...},"event":[...]} and keeps the events. */
    private synchronized JSONObject appLog(Request request) throws Exception {
        JSONObject body = new JSONObject(request.body);
        JSONArray list = body.optJSONArray("event");
        if (!"ss_app_log".equals(body.optString("magic_tag")) || list == null) {
            return new JSONObject().put("magic_tag", "ss_app_log").put("message", "bad request");
        }
        for (int i = 0; i < list.length(); i++) {
            events.add(new JSONObject(list.getJSONObject(i).toString()).put("header", body.optJSONObject("header")));
        }
        return new JSONObject().put("magic_tag", "ss_app_log").put("message", "success");
    }

    /** The detection report: each item sent, failed while it still has errors. */
    private synchronized JSONObject detect(Request request) throws Exception {
        String items = request.form.get("detect_items");
        if (items == null || request.form.get("init_param") == null) {
            return error(40002, "detect_items and init_param are required");
        }
        JSONArray sent = new JSONArray(items);
        JSONArray checked = new JSONArray();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject item = new JSONObject(sent.getJSONObject(i).toString());
            JSONArray errors = item.optJSONArray("errors");
            if (errors != null && errors.length() > 0) {
                item.put("successful", 2);
            }
            checked.put(item);
        }
        long now = System.currentTimeMillis() / 1000;
        return ok(new JSONObject().put("id", nextReportId++).put("created_at", now).put("finished_at", now)
                .put("detect_items", checked));
    }
}
