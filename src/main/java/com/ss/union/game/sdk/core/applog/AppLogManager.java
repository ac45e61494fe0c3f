/*
 * Wraps the AppLog analytics SDK behind AppLogApi: it initializes AppLog, forwards events and id
 * lookups, sets the user and adult-status header, and relays AppLog's device-id, OAID and A/B
 * config callbacks to registered listeners. Two observer inner classes receive those callbacks,
 * hand them to MainThreadExecutor.post, and then notify the listener lists held by the static
 * instance. Id and OAID listeners are one-shot: each notification copies the list, clears it and
 * calls every copy. A listener registered after its value is already known is notified at once,
 * while A/B config listeners stay registered until removed.
 */
package com.ss.union.game.sdk.core.applog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AppLogManager implements AppLogApi {
    private final String OPEN_ID_KEY = "open_id";
    private final String ADULT_KEY = "is_adult";
    private final String LOCAL_APP_ID_KEY = "local_app_id";
    private final String HEADER_KEY = "lgsdk_header";

    private static AppLogManager instance;


    /**
     * The last non-empty OAID seen by OaidObserver, replayed to listeners that register later;
     * null until then.
     */
    private String oaid;
    private final List<AppLogIdUpdateListener> idUpdateListeners;
    private final List<AppLogOaidListener> oaidListeners;
    private final List<AppLogAbConfigGetListener> abConfigListeners;

    public static AppLogManager getInstance() {
        return instance;
    }

    static {
        // Created eagerly when the class loads, so getInstance never returns null.
        instance = new AppLogManager();
    }

    public AppLogManager() {
        idUpdateListeners = new ArrayList<>();
        oaidListeners = new ArrayList<>();
        abConfigListeners = new ArrayList<>();
    }

    @Override
    public void init(Context context, String appId, String channel, boolean playSession) {
        try {
            LogUtils.log("appLog init() -- start：" + appId + ",appLogChannel:" + channel + ",enablePlaySession:" + playSession);
            InitConfig config = new InitConfig(appId, channel);
            config.setEnablePlay(playSession);
            config.setAbEnable(/* enable */ true);
            config.setAutoStart(/* enable */ true);
            // No-op logger, so AppLog's own log output is discarded and this class logs through
            // LogUtils instead.
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                }
            });
            // The observers are attached before AppLog.init so they are already in place when
            // initialization starts.
            AppLog.addDataObserver(new DataObserver());
            AppLog.setOaidObserver(new OaidObserver());
            AppLog.init(context, config);
            LogUtils.log("appLog init() -- done");
        } catch (Exception appLogTrackSdkException) {
            LogUtils.log(appLogTrackSdkException, "appLog init fail");
        }
    }

    @Override
    public String getDid() {
        return AppLog.getDid();
    }

    @Override
    public String getIid() {
        return AppLog.getIid();
    }

    @Override
    public String getUserID() {
        return AppLog.getUserID();
    }

    @Override
    public void onEventV3(String eventName, JSONObject eventParam) {
        AppLog.onEventV3(eventName, eventParam);
    }

    @Override
    public void onEventV3(String eventName, String eventParam) {
        JSONObject jsonObject;
        // Parses the string as JSON, e.g. {"level":3} becomes a one-field object; a string that
        // fails to parse is logged and the event is dropped rather than sent.
        try {
            jsonObject = new JSONObject(eventParam);
        } catch (Exception e) {
            LogUtils.log(e, "onEventV3 StringToJSONObject fail:eventName:" + eventName + "extra:" + eventParam);
            return;
        }
        AppLog.onEventV3(eventName, jsonObject);
    }

    @Override
    public void registerIdUpdateListener(AppLogIdUpdateListener listener) {
        idUpdateListeners.add(listener);
        // If both ids are already known, the new listener is served immediately, and
        // notifyIdChanged then also fires and clears every other listener still waiting.
        if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
            notifyIdChanged();
        }
    }

    @Override
    public void unRegisterIdUpdateListener(AppLogIdUpdateListener listener) {
        idUpdateListeners.remove(listener);
    }

    @Override
    public void registerOaidListener(AppLogOaidListener listener) {
        oaidListeners.add(listener);
        // Replays a cached OAID straight away, which also flushes every other waiting OAID
        // listener.
        if (!TextUtils.isEmpty(oaid)) {
            notifyOaidLoaded(oaid);
        }
    }

    @Override
    public void unRegisterOaidListener(AppLogOaidListener listener) {
        oaidListeners.remove(listener);
    }

    @Override
    public void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        // Null listeners are ignored here, while the id and OAID register methods add whatever
        // they are given.
        if (listener == null) {
            return;
        }
        abConfigListeners.add(listener);
    }

    @Override
    public void unRegisterAbConfigGetListener(AppLogAbConfigGetListener listener) {
        if (listener == null) {
            return;
        }
        abConfigListeners.remove(listener);
    }

    @Override
    public void updateUserInfo(String openId, String localAppId, boolean isAdult, String venderBValue) {
        try {
            JSONObject property = new JSONObject();
            if (!TextUtils.isEmpty(openId)) {
                property.put(OPEN_ID_KEY, openId);
            }
            property.put(ADULT_KEY, isAdult ? 1 : 0);
            property.put(LOCAL_APP_ID_KEY, venderBValue);
            HashMap<String, Object> headerInfo = new HashMap<>();
            headerInfo.put(HEADER_KEY, property);
            AppLog.setHeaderInfo(headerInfo);
        } catch (Throwable throwable) {
            LogUtils.log(throwable, "用户成年信息AppLog同步失败");
        }
    }

    @Override
    public void updateDeviceAdultInfo(boolean isAdult, String venderBValue) {
        try {
            JSONObject property = new JSONObject();
            property.put(ADULT_KEY, isAdult ? 1 : 0);
            property.put(LOCAL_APP_ID_KEY, venderBValue);
            HashMap<String, Object> headerInfo = new HashMap<>();
            headerInfo.put(HEADER_KEY, property);
            AppLog.setHeaderInfo(headerInfo);
        } catch (Throwable throwable) {
            LogUtils.log(throwable, "设备成年信息AppLog同步失败");
        }
    }

    /**
     * Snapshots and clears the list before calling out, so each listener hears at most one OAID
     * per registration, and a callback that registers or unregisters does not disturb the loop.
     */
    private void notifyOaidLoaded(String id) {
        if (oaidListeners != null && oaidListeners.size() > 0) {
            AppLogOaidListener[] listeners = oaidListeners.toArray(new AppLogOaidListener[]{});
            oaidListeners.clear();
            for (AppLogOaidListener listener : listeners) {
                listener.onOaidLoaded(id);
            }
        }
    }

    /**
     * Works like notifyOaidLoaded, but it reads did and iid fresh from AppLog for every listener
     * instead of taking them as arguments.
     */
    private void notifyIdChanged() {
        if (idUpdateListeners == null || idUpdateListeners.size() <= 0) {
            return;
        }
        AppLogIdUpdateListener[] listeners = idUpdateListeners.toArray(new AppLogIdUpdateListener[]{});
        idUpdateListeners.clear();
        for (AppLogIdUpdateListener listener : listeners) {
            listener.onIdChanged(AppLog.getDid(), AppLog.getIid());
        }
    }

    @Override
    public String getVersion() {
        // A fixed string returned as-is; it is not read from AppLog at runtime.
        return "6.3.0";
    }

    /**
     * Receives AppLog's id and config callbacks; each one it handles is deferred through
     * MainThreadExecutor.post before it touches the listener lists.
     */
    class DataObserver implements IDataObserver {

        @Override
        public void onIdLoaded(String did, String iid, String ssid) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    logIdLoaded(did, iid, ssid);
                }
            });
        }

        private void logIdLoaded(String did, String iid, String ssid) {
            LogUtils.log("onIdLoaded did:" + did + " iid:" + iid + " ssid:" + ssid);
            // Notifies only when AppLog itself reports both did and iid as non-empty; the callback
            // arguments are only logged.
            if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
                notifyIdChanged();
            }
        }

        @Override
        public void onRemoteIdGet(final boolean changed, final String did, final String newDid, final String iid, final String newIid, final String ssid, final String newSsid) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    logIdChanged(changed, did, newDid, iid, newIid, ssid, newSsid);
                }
            });
        }

        private void logIdChanged(boolean changed, String did, String newDid, String iid, String newIid, String ssid, String newSsid) {
            LogUtils.log("changed: " + changed + " onIdChanged did:" + did + " newDid:" + newDid
                    + " iid:" + iid + " newIid:" + newIid + " ssid:" + ssid + " newSsid:" + newSsid);
            // Fires on any remote id result, changed or not, as long as both ids are present.
            if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
                notifyIdChanged();
            }
        }

        /**
         * Remote config and vid changes are ignored.
         */
        @Override
        public void onRemoteConfigGet(boolean changed, JSONObject config) {
        }

        @Override
        public void onAbVidsChange(String vids, String extVids) {
        }

        @Override
        public void onRemoteAbConfigGet(final boolean changed, final JSONObject config) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    dispatchAbConfig(changed, config);
                }
            });
        }

        private void dispatchAbConfig(boolean changed, JSONObject config) {
            // A null config is dropped; otherwise every listener gets the config as a JSON string
            // and stays registered.
            if (config == null) {
                return;
            }
            Iterator<AppLogAbConfigGetListener> iterator = abConfigListeners.iterator();
            while (iterator.hasNext()) {
                AppLogAbConfigGetListener listener = iterator.next();
                listener.onRemoteAbConfigGet(changed, config.toString());
            }
        }
    }

    /**
     * Receives the OAID from AppLog and, like DataObserver, defers handling through
     * MainThreadExecutor.post.
     */
    class OaidObserver implements IOaidObserver {

        @Override
        public void onOaidLoaded(final Oaid oaid) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    handleOaid(oaid);
                }
            });
        }

        private void handleOaid(Oaid oaid) {
            LogUtils.log("oaid: " + (oaid == null ? null : oaid.id));
            // A missing or empty id neither overwrites the cached oaid nor notifies listeners.
            if (oaid == null || TextUtils.isEmpty(oaid.id)) {
                return;
            }
            AppLogManager.this.oaid = oaid.id;
            notifyOaidLoaded(oaid.id);
        }
    }
}
