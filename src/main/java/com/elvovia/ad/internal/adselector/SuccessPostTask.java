/*
 * Runnable that finishes a successful selection on the handler's thread. It prepares the chosen
 * AdContext through the context manager, queues updates of the auxiliary and movie caches for the
 * prepared ad, and then reports that ad to the listener. If preparing fails, the error goes to
 * onFailure instead and no cache update is queued.
 */
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.AdSelectionListener;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.context.PreparedAd;
import com.elvovia.ad.internal.context.RequestContext;
import com.elvovia.ad.internal.http.auxcache.AuxCache;
import com.elvovia.ad.internal.http.auxcache.AuxCacheUpdateTask;
import com.elvovia.ad.internal.http.movcache.MovieCache;
import com.elvovia.ad.internal.http.movcache.MovieCacheUpdateTask;
import com.elvovia.ad.internal.util.Result;

public class SuccessPostTask implements Runnable {

    public final AdSelector adSelector;
    public final AdContext contextAd;
    public final RequestContext requestContext;
    public final AdSelectionListener listener;

    public SuccessPostTask(
            AdSelector adSelector, AdContext contextAd,
            RequestContext requestContext, AdSelectionListener listener) {
        this.adSelector = adSelector;
        this.contextAd = contextAd;
        this.requestContext = requestContext;
        this.listener = listener;
    }

    @Override
    public void run() {
        Result<PreparedAd> showAdResult =
                adSelector.contextManager.prepare(contextAd, requestContext, true);
        if (!showAdResult.isSuccess) {
            listener.onFailure(showAdResult.error);
            return;
        }
        PreparedAd ad = showAdResult.value;

        // Both updates are only posted to each cache's own handler, so they need not have run by
        // the time onSuccess is called.
        AuxCache auxCache = adSelector.auxCache;
        auxCache.handler.post(new AuxCacheUpdateTask(auxCache, ad));
        MovieCache movCache = adSelector.movCache;
        movCache.handler.post(new MovieCacheUpdateTask(movCache, ad));

        listener.onSuccess(ad);
    }
}
