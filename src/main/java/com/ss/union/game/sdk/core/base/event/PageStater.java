/*
 * Public entry point for recording analytics events. Each onEvent overload captures the call time
 * on the caller's thread, then builds a JSON payload on the worker thread and hands an EventRecord
 * to EventScheduler. Map, Bundle and JSONObject parameters are serialized into a single
 * event_value string, while the V1 methods put label, value and the other fields directly into the
 * record. init sets the upload strategy, installs the worker's exception handler and starts the
 * periodic upload. The trace notifications below run their callback on the main thread.
 */
package com.ss.union.game.sdk.core.base.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageStater {
    /**
     * Ten days in milliseconds: 10 × 24 × 60 × 60 × 1000 = 864,000,000.
     */
    final static long expireDuration = 10 * 24 * 60 * 60 * 1000L;

    /**
     * Overloads where the fields become top-level keys of the record instead of being packed into
     * an event_value string. The shorter forms pass null, 0 or an empty log id for the missing
     * arguments.
     */
    public static class V1 {
        public static void onEvent(String label, String event_type_value) {
            onEvent(label, event_type_value, null, 0, 0, "");
        }

        public static void onEvent(String label, String event_type_value, String eventValue) {
            onEvent(label, event_type_value, eventValue, 0, 0, "");
        }

        public static void onEvent(String label, String event_type_value, String eventValue, int error_code) {
            onEvent(label, event_type_value, eventValue, error_code, 0, "");
        }

        public static void onEvent(String label, String event_type_value, String eventValue, int error_code, long value) {
            onEvent(label, event_type_value, eventValue, error_code, value, "");
        }

        public static void onEvent(String label, String event_type_value, String eventValue, int error_code, long value, String logId) {
            onEvent(label, event_type_value, eventValue, error_code, value, logId, null);
        }

        public static void onEvent(String label, String event_type_value, String eventValue, int error_code, long value, String logId, Map<String, Object> extra) {
            // An empty label drops the event. Because label is then always put, the default label
            // that EventRecord adds never applies here.
            if (TextUtils.isEmpty(label)) {
                return;
            }
            JSONObject jo = new JSONObject();
            try {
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

                // Extras come last, so an extra with the same key, such as value, replaces the
                // fixed field; empty keys and null values are skipped.
                if (extra != null && !extra.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extra.entrySet()) {
                        String key = entry.getKey();
                        Object ev = entry.getValue();
                        if (TextUtils.isEmpty(key) || ev == null) {
                            continue;
                        }
                        jo.put(key, ev);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                EventLogger.logError("onEvent fail", e);
            }
            // On a JSON error the partly built object is still enqueued.
            enqueueEvent(event_type_value, jo);
        }

    }

    private static volatile EventRequestTraceCallback requestTraceCallback;

    /**
     * Used until init replaces it with the strategy from the config.
     */
    private static INetUploadStrategy uploadStrategy = new DefaultUploadStrategy();

    static INetUploadStrategy getUploadStrategy() {
        return uploadStrategy;
    }

    public static void init(Context context, InitConfig config) {
        // A null config falls back to a default InitConfig, so the strategy becomes whatever that
        // default supplies.
        if (config == null) {
            config = new InitConfig();
        }
        uploadStrategy = config.uploadStrategy;
        EventContext.init(context);
        // Exceptions passed to this handler by the worker thread are only logged.
        TeaSafeThread.getInst().install(new TeaSafeThread.ExceptionHandler() {
            @Override
            public void handlerException(Thread t, Throwable e) {
                EventLogger.logError("catchEventException", e);
            }
        });
        // The first periodic upload runs 5 seconds after init and then every 60 seconds; the call
        // is ignored if the loop is already running.
        EventScheduler.schedulePeriodic(5);
    }

    public static void onEvent(final String event_type_value, final Map<String, String> params) {
        // Taken before the hop to the worker thread, so the record's time reflects the call rather
        // than when the task runs; EventRecord later moves it out of the JSON.
        final long timestamp = System.currentTimeMillis();
        TeaSafeThread.getInst().ensureTeaThreadLite(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(event_type_value)) {
                    return;
                }
                JSONObject eventParams = new JSONObject();
                if (params != null) {
                    for (final Map.Entry<String, String> entry : params.entrySet()) {
                        String entryKey = entry.getKey();
                        Object entryValue = entry.getValue();
                        // Only strings, numbers and booleans are kept; a null value fails every
                        // instanceof check and is logged and dropped.
                        if (entryValue instanceof String
                                || entryValue instanceof Number
                                || entryValue instanceof Boolean
                        ) {
                            try {
                                eventParams.put(entryKey, entryValue);
                            } catch (Exception e) {
                                EventLogger.log("事件参数解析失败", e);
                            }
                        } else {
                            EventLogger.logError("丢失事件参数: key=" + entryKey + ",value=" + entryValue, null);
                        }
                    }
                }

                // Parameters are stored as one serialized JSON string under event_value, not as
                // nested keys of the record.
                JSONObject data = new JSONObject();

                try {
                    //赋值事件参数
                    data.put("event_value", eventParams.toString());
                    data.put("reserved_field_time_stamp", timestamp);
                } catch (Exception e) {
                    EventLogger.log("事件参数解析失败", e);
                }

                // The scheduler may flush immediately once 20 events are pending.
                EventScheduler.add(new EventRecord(event_type_value, data));

            }
        });
    }

    public static void onEvent(final String eventType, final JSONObject data) {
        // Copied on the caller's thread, so later changes to the top-level keys of data do not
        // reach the queued event; nested objects and arrays stay shared.
        final JSONObject eventData = cloneJson(data);
        final long timestamp = System.currentTimeMillis();
        TeaSafeThread.getInst().ensureTeaThreadLite(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(eventType)) {
                    return;
                }
                JSONObject event;
                // A null data object still produces an event, with event_value holding an empty
                // JSON object.
                if (eventData != null) {
                    event = eventData;
                } else {
                    event = new JSONObject();
                }
                JSONObject recordData = new JSONObject();

                try {
                    //赋值事件参数
                    recordData.put("event_value", event.toString());
                    recordData.put("reserved_field_time_stamp", timestamp);
                } catch (Exception e) {
                    EventLogger.log("事件参数解析失败", e);
                }

                EventScheduler.add(new EventRecord(eventType, recordData));
            }
        });

    }

    /**
     * Copies the named top-level values into a new object. Returns null for null input or a null
     * key iterator, and returns the original object if the copy throws.
     */
    private static JSONObject cloneJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        List<String> keys = new LinkedList<>();

        Iterator<String> keyIterator = data.keys();
        if (keyIterator == null) {
            return null;
        }
        while (keyIterator.hasNext()) {
            keys.add(keyIterator.next());
        }
        try {
            return new JSONObject(data, keys.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    public static void onEvent(final String event_type_value, final Bundle params) {
        final long timestamp = System.currentTimeMillis();
        TeaSafeThread.getInst().ensureTeaThreadLite(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(event_type_value)) {
                    return;
                }
                JSONObject eventParams = new JSONObject();
                if (params != null) {
                    // Bundle values can be any type, so the same String, Number or Boolean filter
                    // applies, and other values are logged and dropped.
                    Iterator<String> iter = params.keySet().iterator();
                    String key;
                    while (iter.hasNext()) {
                        key = iter.next();
                        Object val = params.get(key);
                        if (val instanceof String
                                || val instanceof Number
                                || val instanceof Boolean) {
                            try {
                                eventParams.put(key, val);
                            } catch (Exception e) {
                                EventLogger.log("事件参数解析失败", e);
                            }
                        } else {
                            EventLogger.logError("丢失事件参数: key=" + key + ",value=" + val, null);
                        }
                    }
                }

                JSONObject data = new JSONObject();

                try {
                    //赋值事件参数
                    data.put("event_value", eventParams.toString());
                    data.put("reserved_field_time_stamp", timestamp);
                } catch (Exception e) {
                    EventLogger.log("事件参数解析失败", e);
                }

                EventScheduler.add(new EventRecord(event_type_value, data));
            }
        });
    }


    private static void enqueueEvent(final String event_type_value, final JSONObject data) {
        // The time is captured before posting and written into data on the worker thread. A null
        // data gets no timestamp, so EventRecord uses the current time instead.
        final long timestamp = System.currentTimeMillis();
        TeaSafeThread.getInst().ensureTeaThreadLite(new Runnable() {
            @Override
            public void run() {
                try {
                    if (data != null) {
                        data.put("reserved_field_time_stamp", timestamp);
                    }
                } catch (Exception e) {
                }

                EventScheduler.add(new EventRecord(event_type_value, data));
            }
        });

    }


    /**
     * Moves pending events to storage and asks the strategy to upload, on the worker thread rather
     * than the caller's.
     */
    public static void eagerFlush() {
        TeaSafeThread.getInst().ensureTeaThreadLite(new Runnable() {
            @Override
            public void run() {
                EventScheduler.flush();
            }
        });
    }


    public static void registerLogRequestCallback(EventRequestTraceCallback callback) {
        // Only one callback is held; registering again replaces it, and passing null stops
        // notifications.
        requestTraceCallback = callback;
    }

    public interface EventRequestTraceCallback {
        /*
         * 合并发送Event请求 结果
         * success
         * event uid list
         * */
        void onLogRequestResult(boolean success, List<Long> uids);

        /*
         * event 过期， 未上报
         * Event uid list
         * */
        void onEventExpired(List<Long> uids);

        /*
         * Event 丢弃
         * */
        void onEventDiscard(int code);

        /*
         * event 入库结果
         * event uid
         * */

        void onEventInsertResult(boolean success, String uid, long size);

        /*
         * event 出库
         * events uid
         * */
        void onEventDeleteResult(boolean success, String uid, long size);
    }

    static void notifyLogRequestResult(final boolean success, final List<Long> uids) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a concurrent re-registration cannot change it between
                // the null check and the call.
                EventRequestTraceCallback callback = requestTraceCallback;
                if (callback != null) {
                    callback.onLogRequestResult(success, uids);
                }
            }
        });
    }

    static void notifyEventInsertResult(final boolean success, final String uid, final long size) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventRequestTraceCallback callback = requestTraceCallback;
                if (callback != null) {
                    callback.onEventInsertResult(success, uid, size);
                }
            }
        });
    }

    static void notifyEventDeleteResult(final boolean success, final String uid, final long size) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EventRequestTraceCallback callback = requestTraceCallback;
                if (callback != null) {
                    callback.onEventDeleteResult(success, uid, size);
                }
            }
        });

    }

    /**
     * Bound to the main looper at class load, so notifications posted from worker threads run on
     * the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void runOnMainThread(Runnable runnable) {
        if (runnable == null) return;
        // On the main thread the runnable runs inline; otherwise it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }

    }
}
