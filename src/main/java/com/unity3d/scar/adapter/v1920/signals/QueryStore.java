/*
 * Maps each ad unit id to its QueryHolder. It is written during signal collection and read back by
 * the collection task. getQueries returns the live map, not a copy.
 */
package com.unity3d.scar.adapter.v1920.signals;

import java.util.HashMap;
import java.util.Map;

/**
 * In memory storage of the query holders
 */
public class QueryStore {

    private Map<String, QueryHolder> queries;

    public QueryStore() {
        queries = new HashMap<>();
    }

    public Map<String, QueryHolder> getQueries() {
        return queries;
    }

    public QueryHolder getQueryHolder(String key) {
        return queries.get(key);
    }

    public void putQueryHolder(String key, QueryHolder queryHolder) {
        queries.put(key, queryHolder);
    }

}
