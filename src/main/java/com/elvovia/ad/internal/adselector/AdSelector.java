/*
 * Shared hub for ad selection: it holds the context store and manager, the loadability checker,
 * the pool, the weighted selector and the auxiliary and movie caches, and owns one Handler on the
 * main looper. Result handlers and posted tasks reach these collaborators through its public
 * fields. Success and failure are both delivered by posting a task to that handler, so listeners
 * run on the main thread.
 */
package com.elvovia.ad.internal.adselector;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdLoadChecker;
import com.elvovia.ad.internal.AdPool;
import com.elvovia.ad.internal.AdSelectionListener;
import com.elvovia.ad.internal.AdState;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdKey;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.context.AdContextManager;
import com.elvovia.ad.internal.context.AdContextStore;
import com.elvovia.ad.internal.context.RequestContext;
import com.elvovia.ad.internal.http.auxcache.AuxCache;
import com.elvovia.ad.internal.http.movcache.MovieCache;

public class AdSelector {
    static {
        AdSelector.class.toString();
    }

    public final AdContextStore contextCache;
    public final AdContextManager contextManager;
    public final AdLoadChecker adLoader;

    public final Handler mainHandler;
    public final AdPool pool;
    public final WeightedAdSelector weightedSelector;
    public final AuxCache auxCache;
    public final MovieCache movCache;

    public AdSelector(
            AdContextManager contextManager, AdLoadChecker adLoader,
            AdContextStore contextCache, AdPool pool, WeightedAdSelector weightedSelector,
            AuxCache auxCache, MovieCache movCache) {
        this.contextManager = contextManager;
        this.adLoader = adLoader;
        this.contextCache = contextCache;
        this.pool = pool;
        this.weightedSelector = weightedSelector;
        this.auxCache = auxCache;
        this.movCache = movCache;

        // The handler is bound to the main looper explicitly, so the selector can be built on any
        // thread and still delivers on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Linear scan of the request's ad states returning the first ad whose key equals adKey, or
     * null when none matches; adKey must be non-null because equals is called on it.
     */
    public final Ad findCachedAd(AdKey adKey, RequestContext requestContext) {
        for (AdState cacheState : requestContext.adStates) {
            Ad cachedAd = cacheState.ad;
            if (adKey.equals(cachedAd.key)) {
                return cachedAd;
            }
        }
        return null;
    }

    /**
     * Static form of postError with the selector passed in; it queues the same kind of
     * ErrorPostTask on the same handler.
     */
    public static void notifyError(AdSelector adSelector, AdError error, AdSelectionListener listener) {
        adSelector.mainHandler.post(
                new ErrorPostTask(adSelector, listener, error));
    }

    /**
     * Only queues the task; the context is prepared when the task runs on the main thread, not
     * during this call.
     */
    public final void postSuccess(
            AdContext ad, RequestContext requestContext, AdSelectionListener listener) {
        mainHandler.post(new SuccessPostTask(this, ad, requestContext, listener));
    }

    public final void postError(AdError error, AdSelectionListener listener) {
        mainHandler.post(new ErrorPostTask(this, listener, error));
    }
}
