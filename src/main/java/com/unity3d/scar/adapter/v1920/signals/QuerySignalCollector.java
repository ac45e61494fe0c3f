/*
 * Collects query-info signals for interstitial and rewarded ad unit ids and reports them as one
 * JSON string. collectSignals enters a shared QueryBatch once per id and starts generation for it.
 * Each QueryInfoCallback fills a QueryHolder kept in the QueryStore and then leaves the batch. The
 * CollectSignalsTask given to runWhenDone reads every holder in the store to build the success or
 * failure report.
 */
package com.unity3d.scar.adapter.v1920.signals;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.QueryBatch;
import com.unity3d.scar.adapter.common.signals.SignalCallback;
import com.unity3d.scar.adapter.common.signals.SignalProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Entity responsible to collect the query info signals
 */
public class QuerySignalCollector implements SignalProvider {

    /**
     * The field is static, so every instance uses the store passed to the most recently
     * constructed collector.
     */
    private static QueryStore queryStore;

    public QuerySignalCollector(QueryStore queryStore) {
        this.queryStore = queryStore;
    }

    @Override
    public void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds,
                               SignalCallback signalCallback) {
        QueryBatch batch = new QueryBatch();

        for (String id : interstitialIds) {
            // The batch is entered before generation starts, so the leave from this id's callback
            // always has a matching enter.
            batch.enter();
            generateQuery(context, id, AdFormat.INTERSTITIAL, batch);
        }

        for (String id : rewardedIds) {
            batch.enter();
            generateQuery(context, id, AdFormat.REWARDED, batch);
        }

        // The task reads the whole store, so holders stored by earlier collectSignals calls are
        // reported along with this call's holders.
        batch.runWhenDone(new CollectSignalsTask(signalCallback));
    }

    /**
     * Creates a query holder and uses the context and the format
     * to generate a query info
     */
    private void generateQuery(Context context, String adUnitId, AdFormat adFormat, QueryBatch batch) {
        AdRequest request = new AdRequest.Builder().build();
        QueryHolder queryHolder = new QueryHolder(adUnitId);
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback(queryHolder, batch);
        // Holders are stored by ad unit id before generation starts. If the same id is passed
        // twice, the later holder replaces the earlier one, and only the later one is reported.
        queryStore.putQueryHolder(adUnitId, queryHolder);
        QueryInfo.generate(context, adFormat, request, queryInfoCallback);
    }

    /**
     * Builds the JSONObject to return with the generated query
     */
    private class CollectSignalsTask implements Runnable {

        private SignalCallback callback;

        public CollectSignalsTask(SignalCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            Map<String, String> signals = new HashMap<>();

            String error = null;
            // HashMap iteration order is unspecified. When several holders failed, the error kept
            // is whichever one is visited last.
            for (Map.Entry<String, QueryHolder> entry : queryStore.getQueries().entrySet()) {
                QueryHolder queryHolder = entry.getValue();
                if (queryHolder.getQuery() != null) {
                    signals.put(queryHolder.getAdUnitId(), queryHolder.getQuery());
                }
                if (queryHolder.getError() != null) {
                    error = queryHolder.getError();
                }
            }

            // Any successful query wins. For example, two ids with one query and one error yield a
            // one-entry JSON object, and the error is dropped. The error is reported only when
            // there are no queries at all; no queries and no errors give an empty string.
            if (signals.size() > 0) {
                JSONObject jsonObject = new JSONObject(signals);
                callback.onSignalsCollected(jsonObject.toString());
            } else if (error == null) {
                callback.onSignalsCollected("");
            } else {
                callback.onSignalsCollectionFailed(error);
            }
        }
    }

}
