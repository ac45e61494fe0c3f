package com.ss.union.game.sdk.core.base.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "header" of event uploads: device and app facts from init(), and the common parameters set by update().
 */
public class EventJSONHeaders {
    private static final EventJSONHeaders INSTANCE = new EventJSONHeaders();

    private final JSONObject header = new JSONObject();
    private volatile boolean initSuccess = false;

    public static EventJSONHeaders getInstance() {
        return INSTANCE;
    }

    public synchronized void update(String key, String value) {
        try {
            header.put(key, value);
        } catch (JSONException e) {
            EventLogger.logError("update header fail", e);
        }
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public synchronized void init() {
        Context context = EventContext.getContext();
        try {
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("os_api", Build.VERSION.SDK_INT);
            header.put("device_model", Build.MODEL);
            header.put("device_brand", Build.BRAND);
            header.put("package", DeviceUtils.getAppPackageName());
            header.put("app_version", DeviceUtils.getVersionName());
            header.put("version_code", DeviceUtils.getVersionCode());
            header.put("sdk_version", "1431");
            header.put("aid", AppIdManager.apAppID());
            header.put("channel", ConfigManager.AppConfig.appChannel());
            header.put("openudid", getOpenUDID(context));
            initSuccess = true;
        } catch (Exception e) {
            EventLogger.logError("init header fail", e);
        }
    }

    /**
     * A copy of the header, with AppLog's current device and install ids.
     */
    public synchronized JSONObject getJSONObject() {
        try {
            header.put("device_id", AppLogManager.getInstance().getDid());
            header.put("install_id", AppLogManager.getInstance().getIid());
            return new JSONObject(header.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The device's ANDROID_ID, or a random id kept in the app's preferences where there is none.
     */
    public String getOpenUDID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("lg_event_header", Context.MODE_PRIVATE);
        id = sp.getString("openudid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openudid", id).apply();
        }
        return id;
    }
}
