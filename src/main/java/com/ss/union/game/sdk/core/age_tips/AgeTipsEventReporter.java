package com.ss.union.game.sdk.core.age_tips;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * 适龄提示埋点：登录页上适龄图标的展示与点击
 */
public class AgeTipsEventReporter {
    private static final String EVENT_AGE_TIPS = "ohayoo_sdk_age_tips";
    private static String appName = "";

    public static void setAppName(String name) {
        appName = name == null ? "" : name;
    }

    /**
     * @param action eight_show, twelve_show 或 sixteen_show
     */
    public static void reportShow(String action) {
        report("age_tips_show", action);
    }

    /**
     * @param action eight_click, twelve_click 或 sixteen_click
     */
    public static void reportClick(String action) {
        report("age_tips_click", action);
    }

    private static void report(String key, String action) {
        Map<String, String> params = new HashMap<>();
        params.put(key, action);
        params.put("app_name", appName);
        PageStater.onEvent(EVENT_AGE_TIPS, params);
    }
}
