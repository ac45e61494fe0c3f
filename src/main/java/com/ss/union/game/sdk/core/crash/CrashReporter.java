/*
 * Sets up two crash monitors through MonitorCrash, one for the host app and one scoped to the SDK
 * package, and feeds both the same tags. addTag buffers tags in pendingTags until initMonitors has
 * created both monitors, and initMonitors applies them after the extra map. reportCustomCrash
 * always reports to the app monitor, and also to the SDK monitor when the detail text mentions the
 * SDK package.
 */
package com.ss.union.game.sdk.core.crash;

import android.content.Context;
import android.text.TextUtils;

import com.apm.insight.MonitorCrash;
import com.ss.union.game.sdk.common.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class CrashReporter {
    static final String SDK_PACKAGE = "com.ss.union.game.sdk";
    private static MonitorCrash appMonitor;
    private static MonitorCrash sdkMonitor;
    private static boolean initialized = false;
    private static Map<String, String> pendingTags = new HashMap<>();

    public static synchronized void initMonitors(Context context, String appId, String sdkAppId, int sdkVersionCode, String sdkVersionName, String channel, Map<String, String> extra) {
        // Skips only when a previous call finished creating both monitors. The flag is set before
        // creation, so a call that threw partway leaves a monitor null, and the next call runs
        // again.
        if (initialized && (appMonitor != null && sdkMonitor != null)) {
            return;
        }
        initialized = true;
        appMonitor = MonitorCrash.init(context.getApplicationContext(),
                appId,
                DeviceUtils.getVersionCode(),
                DeviceUtils.getVersionName());
        appMonitor.config().setChannel(channel);
        sdkMonitor = MonitorCrash.initSDK(context.getApplicationContext(),
                sdkAppId,
                sdkVersionCode,
                sdkVersionName,
                SDK_PACKAGE).addTags("host_appid", appId);
        sdkMonitor.config().setChannel(channel);


        if (extra != null && extra.size() > 0) {
            for (String key :
                    extra.keySet()) {
                appMonitor.addTags(key, extra.get(key));
                sdkMonitor.addTags(key, extra.get(key));
            }
        }

        // Buffered tags are applied after the extra map, and they stay in pendingTags afterwards.
        if (pendingTags != null && pendingTags.size() > 0) {
            for (Map.Entry<String, String> tag :
                    pendingTags.entrySet()) {
                appMonitor.addTags(tag.getKey(), tag.getValue());
                sdkMonitor.addTags(tag.getKey(), tag.getValue());
            }
        }
    }

    public static synchronized void addTag(String key, String value) {
        // Tags added before the monitors exist are kept and applied on init
        if (!initialized || appMonitor == null || sdkMonitor == null) {
            pendingTags.put(key, value);
            return;
        }
        sdkMonitor.addTags(key, value);
        appMonitor.addTags(key, value);
    }

    private static void reportToAppMonitor(String type, String msg, Throwable tr) {
        if (appMonitor != null) {
            appMonitor.reportCustomErr(type, msg, tr);
        }
    }

    private static void reportToSdkMonitor(String type, String msg, Throwable tr) {
        if (sdkMonitor != null) {
            sdkMonitor.reportCustomErr(type, msg, tr);
        }
    }

    /**
     * A null or empty detail is dropped; otherwise the detail becomes the message of a
     * RuntimeException. For example, a detail holding "at com.ss.union.game.sdk.core.Foo.run"
     * reaches both monitors, while one without that package reaches only the app monitor. Before
     * initMonitors runs, both reports do nothing.
     */
    public static void reportCustomCrash(String msg, String detail) {
        if (TextUtils.isEmpty(detail)) {
            return;
        }
        reportToAppMonitor("customCrash", msg, new RuntimeException(detail));
        if (detail.contains(SDK_PACKAGE)) {
            reportToSdkMonitor("customCrash", msg, new RuntimeException(detail));
        }
    }
}
