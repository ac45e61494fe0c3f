/*
 * Receives the result of one query-info generation and records it in its QueryHolder. It then
 * leaves the shared QueryBatch, on success or failure alike, so each generation balances exactly
 * one enter.
 */
package com.unity3d.scar.adapter.v1920.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.QueryBatch;

/**
 * Entity that handles the callback for generating query info
 */
public class QueryInfoCallback extends QueryInfoGenerationCallback {

    private QueryBatch batch;
    private QueryHolder queryHolder;

    public QueryInfoCallback(QueryHolder queryHolder, QueryBatch batch) {
        this.batch = batch;
        this.queryHolder = queryHolder;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        queryHolder.setQueryInfo(queryInfo);
        // The holder is written before leaving, so anything the batch runs afterward already sees
        // this result.
        batch.leave();
    }

    @Override
    public void onFailure(String error) {
        queryHolder.setError(error);
        batch.leave();
    }
}
