// Stand-in for apm insight's MonitorCrash (com.apm.insight.MonitorCrash), the crash-reporting SDK.
// Called members only. Each monitor keeps its app id, channel and tags and records custom errors instead of uploading them; all() lists the monitors made.
package com.apm.insight;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorCrash {
    private static final List<MonitorCrash> monitors = new ArrayList<>();

    public final String aid;
    public final Map<String, String> tags = new LinkedHashMap<>();
    public final List<String> reports = new ArrayList<>();
    private final Config config = new Config();

    private MonitorCrash(String aid) {
        this.aid = aid;
        synchronized (monitors) {
            monitors.add(this);
        }
    }

    public static MonitorCrash init(Context context, String aid, long versionCode, String versionName) {
        return new MonitorCrash(aid);
    }

    public static MonitorCrash initSDK(Context context, String aid, long versionCode, String versionName, String... packageNames) {
        return new MonitorCrash(aid);
    }

    public static List<MonitorCrash> all() {
        synchronized (monitors) {
            return new ArrayList<>(monitors);
        }
    }

    public Config config() {
        return config;
    }

    public synchronized MonitorCrash addTags(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public synchronized void reportCustomErr(String type, String message, Throwable throwable) {
        reports.add(type + "|" + message + "|" + throwable);
    }

    public static class Config {
        public String channel;

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
