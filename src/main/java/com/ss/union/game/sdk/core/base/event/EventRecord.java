/*
 * Holds one analytics event: its name, a millisecond timestamp, an id and the JSON object that
 * gets uploaded. A new event takes its time from the reserved timestamp key when that key is
 * present and removes it. It then builds an upload object from the name, a formatted datetime,
 * every caller key and a set of common fields. A second constructor rebuilds a record from an id,
 * a timestamp and a serialized JSON string.
 */
package com.ss.union.game.sdk.core.base.event;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.NetworkUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class EventRecord {

    /**
     * Stays -1 for records made from live event data; only the protected constructor sets a real
     * id.
     */
    private final long id;
    private final long timestamp;
    private final String eventName;
    private final JSONObject dataJson;

    public EventRecord(String eventName, JSONObject eventData) {
        this.eventName = eventName;
        // Must run before buildJson, which formats this timestamp into the datetime field.
        timestamp = getTimestamp(eventData);
        this.dataJson = buildJson(eventName, eventData);
        id = -1;
    }

    /**
     * Falls back to the current time when the key is absent or unreadable. The key is removed in
     * both cases, so it never reaches the uploaded JSON.
     */
    private long getTimestamp(JSONObject eventData) {
        long timestamp = System.currentTimeMillis();
        if (eventData != null && eventData.has("reserved_field_time_stamp")) {
            try {
                timestamp = eventData.getLong("reserved_field_time_stamp");
            } catch (Throwable e) {
                EventLogger.logError("获取事件时间戳失败", e);
            }
            eventData.remove("reserved_field_time_stamp");
        }
        return timestamp;
    }

    protected EventRecord(long id, long timestamp, String eventName, String eventData) {
        this.id = id;
        this.timestamp = timestamp;
        this.eventName = eventName;
        JSONObject dataJson;
        // An empty or unparsable string yields an empty object rather than null, so getData does
        // not return null for records built here.
        if (TextUtils.isEmpty(eventData)) {
            dataJson = new JSONObject();
        } else {
            try {
                dataJson = new JSONObject(eventData);
            } catch (JSONException e) {
                e.printStackTrace();
                dataJson = new JSONObject();
            }
        }
        this.dataJson = dataJson;
    }

    private JSONObject buildJson(String eventName, JSONObject eventData) {
        String datetime = DateUtils.format(timestamp, "yyyy-MM-dd HH:mm:ss");
        JSONObject data = new JSONObject();
        try {

            if (!TextUtils.isEmpty(eventName)) {
                data.put("event_type_value", eventName);
            }
            data.put("datetime", datetime);
            if (eventData != null) {
                // Caller keys are copied after the name and datetime, so a caller's own datetime
                // or event_type_value replaces them.
                Iterator<String> keys = eventData.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    data.put(key, eventData.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addCommonFields(data);
        return data;
    }

    /**
     * Runs after the caller keys are copied, so category and tag overwrite same-named caller keys,
     * while label and value are only filled in as defaults.
     */
    private void addCommonFields(JSONObject data) {
        try {
            data.put("category", "umeng");
            data.put("tag", "Light_GAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            //network type
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType != null) {
                data.put("nt", networkType.getValue());
            }
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(data.optString("label"))) {
            try {
                data.put("label", "lg_sdk_label");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // optInt returns the fallback for a missing or non-numeric value. For example, value "abc"
        // or no value becomes 0, while value 7 is kept; a real Integer.MIN_VALUE is also replaced
        // by 0.
        if (data.optInt("value", Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            try {
                data.put("value", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject getData() {
        return dataJson;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDataString() {
        return dataJson.toString();
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getId() {
        return id;
    }

}
