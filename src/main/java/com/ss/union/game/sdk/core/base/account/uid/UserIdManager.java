/*
 * Keeps the platform's own user id in shared preferences and mirrors it into the common headers of
 * AppLog, the network client and the event JSON headers. loadUid answers from the cache when a
 * value is stored, and otherwise posts the app id and device id to the server. A successful reply
 * is reported, handed to the callback and then saved. Every save or clear first sends an "update"
 * event comparing the old and new values, then rewrites the stored value and the headers. The
 * public methods lock on the class, while the network reply arrives through a callback that calls
 * saveUid again.
 */
package com.ss.union.game.sdk.core.base.account.uid;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import org.json.JSONObject;

/**
 * uid，这是手游平台本身的用户id
 */
public class UserIdManager {
    private static final String logTag = "LGUid";

    /**
     * A cached uid is reported with source "cache" and returned at once. Without a cache, the
     * result comes from the network callback and is null on error or when the reply has no "uid".
     */
    public static synchronized void loadUid(final AccountCallback callback) {
        Long cachedUid = getCachedUid();

        if (cachedUid != null) {
            //上报uid localget
            reportUidGet(cachedUid, "cache");

            LogUtils.log(logTag, "uid get from sp "+cachedUid);
            if (callback != null) {
                callback.onUidResult(cachedUid);
            }

        } else {
            requestUidFromNet(callback);
        }
    }

    public static synchronized Long getCachedUid() {

        // contains is checked first so that a missing entry gives null, rather than whatever
        // getLong returns by default.
        if(SPUtils.getInstance().contains("lg_sdk_uid_local_sp")) {
            long uid = SPUtils.getInstance().getLong("lg_sdk_uid_local_sp");
            LogUtils.log(logTag, "sp has cached uid "+uid);
            return uid;
        }
        LogUtils.log(logTag, "sp not cache uid ");
        return null;
    }

    /**
     * Removes the stored uid and its headers, then fetches again. The callback is empty but must
     * be non-null, because onNetSuccess parses and saves the uid only when a callback is present.
     */
    public static synchronized void clearUid() {
        saveUid(null);

        requestUidFromNet(new AccountCallback() {
            @Override
            public void onUidResult(Long uid) {

            }
        });
    }

    /**
     * The update event is sent before the preference is written, because reportUidUpdate reads the
     * still-stored value as the old uid. Writing first would make the old and new values equal and
     * suppress the event.
     */
    public static synchronized void saveUid(Long uid) {
        LogUtils.log(logTag, "save uid in sp "+uid);
        reportUidUpdate(uid);
        if(uid!=null) {
            SPUtils.getInstance().put("lg_sdk_uid_local_sp", uid.longValue());
        } else {
            SPUtils.getInstance().remove("lg_sdk_uid_local_sp");
        }

        updateUidHeader(uid);

    }

    /**
     * For null, the key is removed from the AppLog headers and set to an empty string in the
     * network params and event headers. Otherwise all three get the decimal string of the uid.
     */
    private static void updateUidHeader(Long uid) {
        if(uid == null) {
            LogUtils.log(logTag, "remove uid header");
            AppLogHeaderHelper.removeCommonHeader(LGSDKParam.KEY_SDK_PLATFORM_UID);
            CoreNetClient.commonParam(LGSDKParam.KEY_SDK_PLATFORM_UID, "");
            //event
            EventJSONHeaders.getInstance().update(LGSDKParam.KEY_SDK_PLATFORM_UID, "");
        } else {
            LogUtils.log(logTag, "add uid header "+uid);
            AppLogHeaderHelper.setCommonHeader(LGSDKParam.KEY_SDK_PLATFORM_UID, uid+"");
            CoreNetClient.commonParam(LGSDKParam.KEY_SDK_PLATFORM_UID, uid+"");
            //event
            EventJSONHeaders.getInstance().update(LGSDKParam.KEY_SDK_PLATFORM_UID, uid+"");
        }
    }

    private static void reportUidUpdate(Long newUid) {
        Long cachedUid = getCachedUid();
        LogUtils.log(logTag, "uid update event oldUid = "+ cachedUid+ " newUid = " + newUid);

        // Only an unchanged non-null uid is skipped. Old 7 and new 7 sends nothing; old 7 and new
        // null sends oldUid "7" and newUid ""; null to null still sends two empty strings.
        if(newUid!=null && cachedUid!=null && newUid.equals(cachedUid)) {
            //没有变化不上报
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action","update");
            jsonObject.put("oldUid", cachedUid==null?"":cachedUid+"");
            jsonObject.put("newUid", newUid==null?"":newUid+"");
            AppLog.onEventV3("lg_uid_event", jsonObject);
        } catch (Throwable throwable) {
        }
    }

    private static void reportUidGet(Long uid, String from) {
        LogUtils.log(logTag, "uid get event uid "+ uid+ " from " +from);

        if(uid == null) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action","get");
            jsonObject.put("uid", uid+"");
            jsonObject.put("from", from);
            AppLog.onEventV3("lg_uid_event", jsonObject);
        } catch (Throwable throwable) {
        }
    }

    private static void requestUidFromNet(final AccountCallback callback){
        CoreNetClient.post(LGUris.path("/game_sdk/light_game/device_user"))
                .param("app_id", AppIdManager.lgAppID())
                .param("device_id", AppLogManager.getInstance().getDid())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetError(ACoreRequestPost self,
                                           CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(self, response);
                        LogUtils.log(logTag, "uid get from net error "+response.message());
                        if (callback != null) {
                            callback.onUidResult(null);
                        }
                    }

                    @Override
                    public void onNetSuccess(ACoreRequestPost self,
                                               CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(self, response);

                        if(callback!=null) {
                            Long uid = null;
                            try {
                                // A null data object or a non-numeric uid throws into the catch
                                // below, which leaves uid null so the callback receives null.
                                JSONObject data = response.data.optJSONObject("data");
                                if(data.has("uid")) {
                                    uid = data.getLong("uid");
                                }
                            } catch (Throwable throwable) {
                                LogUtils.log(logTag, "uid get from net success " + Log.getStackTraceString(throwable));
                            }
                            if(uid == null) {
                                LogUtils.log(logTag, "uid get from net error uid is null ");
                                callback.onUidResult(null);
                            } else {
                                LogUtils.log(logTag, "uid get from net success " + uid);
                                // 上报
                                reportUidGet(uid, "net");
                                // 返回uid
                                callback.onUidResult(uid);

                                // update sp cache
                                saveUid(uid);
                            }
                        }

                    }

                });
    }


}
