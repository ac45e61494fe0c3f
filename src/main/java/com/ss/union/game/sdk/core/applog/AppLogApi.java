package com.ss.union.game.sdk.core.applog;

import android.content.Context;

import org.json.JSONObject;

public interface AppLogApi {
    void init(Context context, String appId, String channel, boolean playSession);

    String getDid();

    String getIid();

    String getUserID();

    void onEventV3(String eventName, JSONObject eventParam);

    void onEventV3(String eventName, String eventParam);

    void registerIdUpdateListener(AppLogIdUpdateListener listener);

    void unRegisterIdUpdateListener(AppLogIdUpdateListener listener);

    void registerOaidListener(AppLogOaidListener listener);

    void unRegisterOaidListener(AppLogOaidListener listener);

    void registerAbConfigGetListener(AppLogAbConfigGetListener listener);

    void unRegisterAbConfigGetListener(AppLogAbConfigGetListener listener);

    void updateUserInfo(String openId, String localAppId, boolean isAdult, String venderBValue);

    void updateDeviceAdultInfo(boolean isAdult, String venderBValue);

    String getVersion();
}
