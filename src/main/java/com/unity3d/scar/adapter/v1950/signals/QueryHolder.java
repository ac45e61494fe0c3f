/*
 * Keeps the outcome of one query-info generation for an ad unit id. Its callback sets either the
 * QueryInfo or an error, and the signal collection task reads them afterward.
 */
package com.unity3d.scar.adapter.v1950.signals;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Entity for holding the values from the callbacks for signal collection
 */
public class QueryHolder {

    private String adUnitId;
    private QueryInfo queryInfo;
    private String error;

    public QueryHolder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }

    /**
     * Returns null while no QueryInfo is set, which is how callers tell a success from a pending
     * or failed generation.
     */
    public String getQuery() {
        return queryInfo != null ? queryInfo.getQuery() : null;
    }

    public String getError() {
        return error;
    }

    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public void setError(String error) {
        this.error = error;
    }
}
