package com.ss.union.game.sdk.core.base.constant;

import android.text.TextUtils;

/**
 * The SDK backend's addresses. The base URL is a setting: the system property {@value #SERVER_PROPERTY}
 * (for example http://127.0.0.1:8080) when set before the SDK starts, else {@link #ONLINE_SERVER}.
 */
public class LGUris {
    public static final String SERVER_PROPERTY = "lg.sdk.server";
    public static final String ONLINE_SERVER = "https://gsdk.example";

    public static String server() {
        String server = System.getProperty(SERVER_PROPERTY);
        return TextUtils.isEmpty(server) ? ONLINE_SERVER : server;
    }

    public static String path(String path) {
        return server() + path;
    }

    /**
     * "online" for the online backend, "custom" when the setting points elsewhere.
     */
    public static String getServerEnv() {
        return ONLINE_SERVER.equals(server()) ? "online" : "custom";
    }
}
