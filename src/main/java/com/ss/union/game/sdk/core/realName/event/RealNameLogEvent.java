package com.ss.union.game.sdk.core.realName.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证埋点
 */
public class RealNameLogEvent {
    private static final String EVENT_REAL_NAME = "ohayoo_sdk_realname";

    /**
     * 实名弹窗展示
     *
     * @param windowName 弹窗来源，如 realname_window_login_nontourist
     */
    public static void reportShow(String windowName) {
        Map<String, String> params = new HashMap<>();
        params.put("realname_window", windowName);
        PageStater.onEvent(EVENT_REAL_NAME, params);
    }

    public static void closeRealNameWindow(int bundleType) {
        Map<String, String> params = new HashMap<>();
        params.put("realname_close", String.valueOf(bundleType));
        PageStater.onEvent(EVENT_REAL_NAME, params);
    }

    /**
     * 实名请求结果
     *
     * @param requestOk  请求是否成功
     * @param bundleType 弹窗类型
     * @param errCode    失败时的错误码，成功为 0
     */
    public static void realNameAuthResult(boolean requestOk, int bundleType, int errCode) {
        Map<String, String> params = new HashMap<>();
        params.put("realname_result", requestOk ? "success" : "fail");
        params.put("realname_type", String.valueOf(bundleType));
        params.put("error_code", String.valueOf(errCode));
        PageStater.onEvent(EVENT_REAL_NAME, params);
    }

    /**
     * @param ageGroup adult 或 minor
     */
    public static void reportRealNameSuccess(String ageGroup) {
        Map<String, String> params = new HashMap<>();
        params.put("realname_status", "named");
        params.put("age_group", ageGroup);
        PageStater.onEvent(EVENT_REAL_NAME, params);
    }

    public static void reportRealNameFail(String errCode) {
        Map<String, String> params = new HashMap<>();
        params.put("realname_status", "fail");
        params.put("error_code", errCode);
        PageStater.onEvent(EVENT_REAL_NAME, params);
    }
}
