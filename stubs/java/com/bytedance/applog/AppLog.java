// Stand-in for ByteDance AppLog (com.bytedance.applog.AppLog), the analytics and device-register SDK.
// Called members only. It makes a device id, install id and OAID on first init and keeps them in the
// app's SharedPreferences, tells its observers, keeps the custom header and records onEventV3 events
// (getHeader / getEvents show what it was given); it sends nothing anywhere.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class AppLog {
    private static final List<IDataObserver> dataObservers = new ArrayList<>();
    private static IOaidObserver oaidObserver;
    private static final Map<String, Object> header = new HashMap<>();
    private static final List<JSONObject> events = new ArrayList<>();
    private static String did = "";
    private static String iid = "";
    private static String ssid = "";

    public static void init(Context context, InitConfig config) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
        Random random = new Random();
        String oaid;
        synchronized (AppLog.class) {
            did = sp.getString("did", String.valueOf(1_000_000_000_000_000L + (random.nextLong() >>> 4) % 9_000_000_000_000_000L));
            iid = sp.getString("iid", String.valueOf(1_000_000_000_000_000L + (random.nextLong() >>> 4) % 9_000_000_000_000_000L));
            ssid = sp.getString("ssid", UUID.randomUUID().toString());
            oaid = sp.getString("oaid", UUID.randomUUID().toString());
            sp.edit().putString("did", did).putString("iid", iid).putString("ssid", ssid).putString("oaid", oaid).apply();
        }
        for (IDataObserver observer : new ArrayList<>(dataObservers)) {
            observer.onIdLoaded(did, iid, ssid);
            if (config.abEnable) {
                observer.onRemoteAbConfigGet(false, new JSONObject());
            }
        }
        if (oaidObserver != null) {
            oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(oaid));
        }
    }

    public static synchronized void addDataObserver(IDataObserver observer) {
        dataObservers.add(observer);
    }

    public static synchronized void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static synchronized String getDid() {
        return did;
    }

    public static synchronized String getIid() {
        return iid;
    }

    public static synchronized String getSsid() {
        return ssid;
    }

    public static String getUserUniqueID() {
        return "";
    }

    public static String getUserID() {
        return "";
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : new JSONObject(params.toString()));
        } catch (Exception ignored) {
        }
        events.add(record);
    }

    public static synchronized void setHeaderInfo(HashMap<String, Object> custom) {
        if (custom != null) {
            header.putAll(custom);
        }
    }

    public static synchronized void setHeaderInfo(String key, Object value) {
        header.put(key, value);
    }

    public static synchronized void removeHeaderInfo(String key) {
        header.remove(key);
    }

    public static synchronized Map<String, Object> getHeader() {
        return new HashMap<>(header);
    }

    public static synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }
}
