// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.query.QueryInfoGenerationCallback
// (not served by any registry here): the answer of QueryInfo.generate.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {

    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String error) {
    }
}
