/*
 * Builds the map of common SDK parameters: platform name and version, two app IDs, the running and
 * server environments, and the cached user ID when one exists. Platform, version and extra entries
 * come from reflective calls on a class looked up by name. If those calls fail, the code falls
 * back to fixed values or skips the entries. The extra entries are added last, so they overwrite
 * any built-in key with the same name.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.reflect.Reflect;
import com.ss.union.game.sdk.core.base.account.uid.UserIdManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;

import java.util.HashMap;
import java.util.Map;

public class LGSDKParam {
    public static final String KEY_SDK_PLATFORM_UID = "lg_sdk_platform_uid";
    private static final String KEY_SDK_PLATFORM_KEY = "lg_sdk_real_platform";
    private static final String KEY_SDK_PLATFORM_VERSION_KEY = "lg_sdk_real_platform_version";
    private static final String KEY_SDK_PLATFORM_APPLOG_ID = "lg_sdk_platform_aid";
    private static final String KEY_SDK_PLATFORM_OHAYOO_ID = "lg_sdk_platform_vid";
    private static final String KEY_SDK_PLATFORM_RUNNING_ENV = "lg_sdk_platform_running_env";
    private static final String KEY_SDK_PLATFORM_SERVER_ENV = "lg_sdk_platform_server_env";


    /**
     * Any Throwable from the reflective call, or an empty result, yields the fixed "V_SDK" name.
     */
    private static String sdkPlatform() {
        try {
            String platform = Reflect.onClass("com.ss.union.game.sdk.common.platform.a").call("platform").get();
            if (!TextUtils.isEmpty(platform)) {
                return platform;
            }
        } catch (Throwable e) {
        }
        return "V_SDK";
    }

    /**
     * Uses the same lookup-and-fallback pattern as sdkPlatform, but with the fixed version string
     * "1431".
     */
    private static String sdkVersion() {
        try {
            String version = Reflect.onClass("com.ss.union.game.sdk.common.platform.a").call("version").get();
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (Throwable e) {
        }
        return "1431";
    }

    /**
     * A new HashMap is built on each call, so one caller's changes never reach another caller.
     */
    public static Map<String, String> commonParam() {
        Map<String, String> param = new HashMap<>();
        param.put(KEY_SDK_PLATFORM_KEY, sdkPlatform());
        param.put(KEY_SDK_PLATFORM_VERSION_KEY, sdkVersion());
        param.put(KEY_SDK_PLATFORM_APPLOG_ID, AppIdManager.apAppID());
        param.put(KEY_SDK_PLATFORM_OHAYOO_ID, AppIdManager.lgAppID());
        // The value is "VIRTUAL" only when DanJuanUtils reports the virtual runtime; otherwise it
        // is "DEVICE".
        String runningEnv = "DEVICE";
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            runningEnv = "VIRTUAL";
        }
        param.put(KEY_SDK_PLATFORM_RUNNING_ENV, runningEnv);
        param.put(KEY_SDK_PLATFORM_SERVER_ENV, LGUris.getServerEnv());
        // When no uid is cached, the uid key is left out entirely rather than set to a
        // placeholder.
        Long cachedUid = UserIdManager.getCachedUid();
        if (cachedUid != null) {
            param.put(KEY_SDK_PLATFORM_UID, cachedUid + "");
        }
        try {
            // Entries are copied after the built-in keys, so a returned "lg_sdk_real_platform"
            // replaces the sdkPlatform value. A null or empty map, or any exception, leaves the
            // built-in values as they are.
            Map<String, String> callParams = Reflect.onClass("com.ss.union.game.sdk.common.platform.a").call("param").get();
            if (callParams != null && callParams.size() > 0) {
                for (Map.Entry<String, String> entry : callParams.entrySet()) {
                    if (entry != null) {
                        param.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable e) {
        }
        return param;
    }
}
