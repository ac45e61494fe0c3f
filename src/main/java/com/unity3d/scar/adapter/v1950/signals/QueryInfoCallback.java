/*
 * Records one query-info generation result in its QueryHolder and then leaves the shared
 * QueryBatch. It does this for both success and failure, so each generation balances exactly one
 * enter.
 */
package com.unity3d.scar.adapter.v1950.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.QueryBatch;

/**
 * Entity that handles the callback for generating query info
 */
public class QueryInfoCallback extends QueryInfoGenerationCallback {

    private QueryHolder queryHolder;
    private QueryBatch batch;

    public QueryInfoCallback(QueryHolder queryHolder, QueryBatch batch) {
        this.queryHolder = queryHolder;
        this.batch = batch;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        queryHolder.setQueryInfo(queryInfo);
        // The holder is filled before leaving, so work the batch runs afterward sees this result.
        batch.leave();
    }

    @Override
    public void onFailure(String error) {
        queryHolder.setError(error);
        batch.leave();
    }

}
