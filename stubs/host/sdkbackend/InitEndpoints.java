// Stand-in for the SDK backend's init endpoints (part of the backend server stand-in, another program):
// the privacy config (whether the game's users are to be asked to agree, and the agreements' addresses),
// the game's server options, and the visitor login (one visitor account per device, a new token each
// login). What the backend answers is its own setting: setPrivacyPopup and setOptions change it.
package sdkbackend;

import static sdkbackend.SdkBackendServer.error;
import static sdkbackend.SdkBackendServer.isEmpty;
import static sdkbackend.SdkBackendServer.ok;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class InitEndpoints {
    public static final String PRIVACY_PATH = "/game_sdk/light_game/privacy_config";
    public static final String OPTION_PATH = "/game_sdk/light_game/game_option";
    public static final String VISITOR_LOGIN_PATH = "/game_sdk/light_game/visitor_login";

    private final SdkBackendServer server;
    private final Map<String, String> visitors = new HashMap<>();
    private boolean privacyPopup = false;
    private JSONObject options;

    private InitEndpoints(SdkBackendServer server) throws Exception {
        this.server = server;
        JSONObject popup = new JSONObject().put("show", true).put("closable", true);
        options = new JSONObject()
                .put("age_tips", "本游戏适合12周岁以上的用户")
                .put("splash_ad", new JSONObject().put("group", "B1").put("enable", 1).put("frequency", 1)
                        .put("vapp_conf", new JSONObject().put("free_count", 1)))
                .put("anti_addiction_config", new JSONObject()
                        .put("device_config", new JSONObject().put("identify_validate_popup_config", popup))
                        .put("account_config", new JSONObject().put("identify_validate_popup_config", popup))
                        .put("trade_config", new JSONObject().put("anti_addiction_enable", true)));
    }

    static InitEndpoints install(SdkBackendServer server) throws Exception {
        InitEndpoints endpoints = new InitEndpoints(server);
        server.handle(PRIVACY_PATH, endpoints::privacyConfig);
        server.handle(OPTION_PATH, endpoints::options);
        server.handle(VISITOR_LOGIN_PATH, endpoints::visitorLogin);
        return endpoints;
    }

    /** Whether the privacy config asks the game to show its privacy popup. */
    public synchronized void setPrivacyPopup(boolean show) {
        privacyPopup = show;
    }

    /** The "data" of the server options from now on. */
    public synchronized void setOptions(JSONObject data) {
        options = data;
    }

    private synchronized JSONObject privacyConfig(SdkBackendServer.Request request) throws Exception {
        if (isEmpty(request.form.get("package")) || isEmpty(request.form.get("device_platform"))) {
            return error(40001, "package and device_platform are required");
        }
        String agreements = server.url() + "/agreements/" + request.form.get("package");
        return ok(new JSONObject().put("use_privacy_popup", privacyPopup)
                .put("user_protocol", agreements + "/user.html")
                .put("privacy_protocol", agreements + "/privacy.html")
                .put("identify_protocol", agreements + "/identify.html"));
    }

    private synchronized JSONObject options(SdkBackendServer.Request request) throws Exception {
        if (isEmpty(request.form.get("app_id"))) {
            return new JSONObject().put("status", 40001).put("message", "app_id is empty");
        }
        return new JSONObject().put("status", 0).put("server_timestamp", System.currentTimeMillis())
                .put("data", new JSONObject(options.toString()));
    }

    private synchronized JSONObject visitorLogin(SdkBackendServer.Request request) throws Exception {
        String deviceId = request.form.get("device_id");
        if (isEmpty(request.form.get("app_id")) || isEmpty(deviceId)) {
            return error(40001, "app_id and device_id are required");
        }
        String openId = visitors.get(deviceId);
        if (openId == null) {
            openId = "visitor_" + (visitors.size() + 1);
            visitors.put(deviceId, openId);
        }
        return ok(new JSONObject().put("open_id", openId).put("token", UUID.randomUUID().toString())
                .put("nickname", "游客" + openId.substring(8)).put("is_visitor", true).put("token_valid", true));
    }
}
