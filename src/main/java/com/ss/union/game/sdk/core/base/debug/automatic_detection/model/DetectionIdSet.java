/*
 * Pairs an identifier with an insertion-ordered set of detection ids, and renders them as display
 * text or as a JSON array. Equality and hashing look only at id, so two instances with the same id
 * but different id sets are equal.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * 检测id集合
 */
public class DetectionIdSet {
    /**
     * id
     */
    public String id;
    /**
     * 检测 id集合
     */
    private Set<String> ids = new LinkedHashSet<>();

    /**
     * The LinkedHashSet ignores duplicates and keeps the first-insertion order.
     */
    public void addId(String id) {
        ids.add(id);
    }

    /**
     * 返回第一个 检测id
     */
    public String getFirstId() {
        // Returns an empty string when no id has been added.
        if (ids.size() != 0) {
            return ids.iterator().next();
        }
        return "";
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // The hash uses only id, matching equals; id must be non-null here.
        hash = hash * 31 + id.hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof DetectionIdSet) {
            return id != null && id.equals(((DetectionIdSet) o).id);
        }
        return false;
    }

    /**
     * 返回展示用检测项id
     */
    public String toDisplayString() {
        StringBuilder stringBuilder = new StringBuilder();
        // A single id is shown bare; otherwise ids are numbered, e.g. {a,b} gives "ID1：a\nID2：b",
        // with no trailing newline, and an empty set gives "".
        if (ids.size() == 1) {
            stringBuilder.append(getFirstId());
        } else {
            int index = 0;
            for (String id : ids) {
                index++;
                stringBuilder.append("ID").append(index).append("：").append(id);
                if (ids.size() != index) {
                    stringBuilder.append("\n");
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 转成数组
     */
    public JSONArray toJsonArray(){
        JSONArray array = new JSONArray();
        if (ids != null) {
            for (String id : ids) {
                // Each id must be a decimal string that fits in a long, or parseLong throws.
                array.put(Long.parseLong(id));
            }
        }
        return array;
    }
}
