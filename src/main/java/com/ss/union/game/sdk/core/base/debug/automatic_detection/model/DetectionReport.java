/*
 * Parses a report JSON holding an id, two timestamps and the check items into this object,
 * building one DetectionItem per item and then ordering the items as failed, passed, then
 * unchecked. The timestamps are formatted to the minute, and the raw values may be in seconds or
 * in milliseconds.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动化检测返回的结果对象
 */
public class DetectionReport {
    private static final String ID_KEY = "id";
    private static final String CREATED_AT_KEY = "created_at";
    private static final String FINISHED_AT_KEY = "finished_at";
    private static final String DETECT_ITEMS_KEY = "detect_items";

    /**
     * 报告ID
     */
    public long reportId;
    /**
     * 创建时间
     */
    private long createdAt;

    /**
     * 结束时间
     */
    private long finishedAt;

    /**
     * 检测项
     */
    public List<DetectionItem> detectItems;

    /**
     * 创建时间
     */
    public String getCreatedTime() {
        // Formats to the minute after toMillis normalizes seconds to milliseconds.
        return DateUtils.dateToString(new Date(toMillis(createdAt)), "yyyy-MM-dd HH:mm");
    }

    /**
     * 结束时间
     */
    public String getFinishedTime() {
        return DateUtils.dateToString(new Date(toMillis(finishedAt)), "yyyy-MM-dd HH:mm");
    }

    /**
     * 10位时间戳需要转换为13位时间戳
     */
    private long toMillis(long time) {
        // Decides by digit count: 1700000000 has 10 digits and becomes 1700000000000, while a
        // 13-digit value is returned unchanged.
        return (time + "").length() == 10 ? time * 1000 : time;
    }

    /**
     * json转成DetectionReport
     */
    public void fromJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            reportId = jsonObject.optLong(ID_KEY);
            createdAt = jsonObject.optLong(CREATED_AT_KEY);
            finishedAt = jsonObject.optLong(FINISHED_AT_KEY);
            JSONArray detectionItems = jsonObject.optJSONArray(DETECT_ITEMS_KEY);
            // If the array is missing or empty, detectItems keeps its previous value, which is
            // null on a new object.
            if (detectionItems != null && detectionItems.length() != 0) {
                detectItems = new ArrayList<>();
                for (int i = 0; i < detectionItems.length(); i++) {
                    DetectionItem item = new DetectionItem();
                    // Each element is turned back into a string and parsed by the item itself.
                    item.fromJson(detectionItems.optJSONObject(i).toString());
                    detectItems.add(item);
                }
            }
            if (detectItems != null) {
                // Runs whenever detectItems is non-null, including a list left from earlier.
                detectItems = sortByState(detectItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测项排序：未通过、通过、未检测（各组内保持原有顺序）
     */
    private List<DetectionItem> sortByState(List<DetectionItem> detectionItems) {
        // Splits the items into three lists, one per state, and joins them, so each group keeps
        // its order. For example, [PASS a, FAIL b, UN c, FAIL d] becomes [b, d, a, c].
        List<DetectionItem> newDetectionItems = new ArrayList<>();
        List<DetectionItem> fails = new ArrayList<>();
        List<DetectionItem> passes = new ArrayList<>();
        List<DetectionItem> others = new ArrayList<>();
        for (DetectionItem item : detectionItems) {
            if (item.getState() == LGDetectionConstant.DetectionState.FAIL) {
                fails.add(item);
            } else if (item.getState() == LGDetectionConstant.DetectionState.PASS) {
                passes.add(item);
            } else {
                others.add(item);
            }
        }
        newDetectionItems.addAll(fails);
        newDetectionItems.addAll(passes);
        newDetectionItems.addAll(others);
        return newDetectionItems;
    }
}
