/*
 * Sends each event at once in its own HTTP request instead of queuing it. onEvent builds a JSON
 * object from the label and event type and wraps it in a one-record batch. sendBatch puts that
 * batch in an envelope with the magic tag, the shared headers and the event array, and postJson
 * posts it gzip-compressed. The optional callback hears success only when the server echoes the
 * magic tag with a success message, and failure on network errors, other responses or exceptions
 * while building the request.
 */
package com.ss.union.game.sdk.core.base.event;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * 不栈化，事件直接即时上报
 */
public class NoneDidUploadStrategy implements INetUploadStrategy {

    /**
     * Created eagerly at class load; getInstance returns this one object.
     */
    private static NoneDidUploadStrategy instance = new NoneDidUploadStrategy();

    public static NoneDidUploadStrategy getInstance() {
        return instance;
    }

    public void onEvent(String label, String event_type_value) {
        onEvent(label, event_type_value, null);
    }

    public void onEvent(String label, String event_type_value, SendLogCallback callback) {
        enqueueEvent(label, event_type_value, null, 0, 0, null, null, callback);
    }

    @Override
    public int handle() {
        // Nothing is queued by this strategy, so a scheduler call to handle has no work. Since -1
        // is not the -201 that stops the periodic loop, that loop keeps rescheduling.
        return -1;
    }

    private void enqueueEvent(String label, String event_type_value, String eventValue, int error_code, long value, String logId, Map<String, Object> extra,SendLogCallback callback) {
        // An empty label drops the event without sending it and without invoking the callback.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            if (extra != null && !extra.isEmpty()) {
                jo.put("value", value);
                if (!TextUtils.isEmpty(event_type_value)) {
                    jo.put("event_type_value", event_type_value);
                }
                if (error_code != 0) {
                    jo.put("error_code", error_code);
                }
                if (!TextUtils.isEmpty(logId)) {
                    jo.put("logid", logId);
                }
                if (!TextUtils.isEmpty(eventValue)) {
                    jo.put("event_value", eventValue);
                }
                if (!TextUtils.isEmpty(label)) {
                    jo.put("label", label);
                }

                // Extra entries are written after the fixed fields, so an extra key such as value
                // or label replaces them; empty keys and null values are skipped.
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    String key = entry.getKey();
                    Object ev = entry.getValue();
                    if (TextUtils.isEmpty(key) || ev == null) {
                        continue;
                    }
                    jo.put(key, ev);
                }
            } else {
                jo.put("value", value);
                if (!TextUtils.isEmpty(event_type_value)) {
                    jo.put("event_type_value", event_type_value);
                }
                if (error_code != 0) {
                    jo.put("error_code", error_code);
                }
                if (!TextUtils.isEmpty(logId)) {
                    jo.put("logid", logId);
                }
                if (!TextUtils.isEmpty(eventValue)) {
                    jo.put("event_value", eventValue);
                }
                if (!TextUtils.isEmpty(label)) {
                    jo.put("label", label);
                }
            }
        } catch (Throwable e) {
        }
        // A JSON error above is swallowed, so a partly filled object is still sent; the record
        // also gains the datetime and common fields that EventRecord adds.
        sendBatch(new EventBatch(new EventRecord(event_type_value, jo)), callback);
    }

    void sendBatch(EventBatch batch, SendLogCallback callback) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("magic_tag", "ss_app_log");
            // Headers are initialized lazily on the first send if that has not happened yet.
            if (!EventJSONHeaders.getInstance().isInitSuccess()) {
                EventJSONHeaders.getInstance().init();
            }
            jo.put("header", EventJSONHeaders.getInstance().getJSONObject());
            jo.put("event", batch.toJsonArray());
            // The current time is appended as a query parameter, so each request URL differs.
            postJson(APP_EVENT_LOG_URL + "?timestamp=" + System.currentTimeMillis(), jo.toString(), callback);
        } catch (Throwable throwable) {
            // An exception while building or posting reports failure; the callback may be null
            // throughout.
            if (callback!=null){
                callback.onFailure();
            }
        }


    }

    private void postJson(String url, String json,SendLogCallback callback) {
        ACoreRequestPost req = CoreNetClient.post(url).enableCommonHeader(true)
                .header("Content-Encoding", "gzip")
                .header("Content-Type", "application/json; charset=utf-8")
                .enableCommonParam(false).enableGzip(true);
        req.upJson(json).json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {

            @Override
            public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                if (callback!=null){
                    callback.onFailure();
                }
            }

            @Override
            public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                JSONObject responseData = response.data;
                // A null body, a different magic tag or any message other than success counts as
                // failure.
                boolean success = responseData != null && "ss_app_log".equals(responseData.optString("magic_tag")) && "success".equals(responseData.optString("message"));
                if (success){
                    if (callback!=null){
                        callback.onSuccess();
                    }
                }else{
                    if (callback!=null){
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Reports the outcome of one immediate send; success requires the server's matching
     * acknowledgement.
     */
    public interface SendLogCallback {
        void onSuccess();
        void onFailure();
    }
}
