package com.ss.union.game.sdk.core.base.cps;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The parameter-replacing CPS channel config, read from the asset {@code lg-cps-sdk-services.json}:
 * <pre>
 * {
 *   "sdkParams":   {"&lt;third-party SDK param&gt;": "&lt;channel value&gt;", ...},
 *   "adCodeIds":   {"&lt;ad code id&gt;": "&lt;channel ad code id&gt;", ...},
 *   "pushEnabled": true
 * }
 * </pre>
 * A missing map is empty; a missing "pushEnabled" is true.
 */
public class CpsConfig {

    private static final String KEY_SDK_PARAMS = "sdkParams";
    private static final String KEY_AD_CODE_IDS = "adCodeIds";
    private static final String KEY_PUSH_ENABLED = "pushEnabled";

    public final Map<String, String> sdkParams = new HashMap<>();
    public final Map<String, String> adCodeIds = new HashMap<>();
    public boolean pushEnabled = true;

    public CpsConfig() {
    }

    public CpsConfig(JSONObject json) throws JSONException {
        readMap(json.optJSONObject(KEY_SDK_PARAMS), sdkParams);
        readMap(json.optJSONObject(KEY_AD_CODE_IDS), adCodeIds);
        pushEnabled = json.optBoolean(KEY_PUSH_ENABLED, true);
    }

    private static void readMap(JSONObject json, Map<String, String> map) throws JSONException {
        if (json == null) return;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
    }
}
