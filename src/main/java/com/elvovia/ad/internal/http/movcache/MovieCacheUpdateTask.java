package com.elvovia.ad.internal.http.movcache;

import com.elvovia.ad.internal.context.PreparedAd;

/**
 * Records that an ad was prepared for display, on the cache's handler.
 */
public class MovieCacheUpdateTask implements Runnable {
    public final MovieCache cache;
    public final PreparedAd ad;

    public MovieCacheUpdateTask(MovieCache cache, PreparedAd ad) {
        this.cache = cache;
        this.ad = ad;
    }

    @Override
    public void run() {
        cache.lastUsedAt.put(ad.adContext.ad.key, ad.preparedAt);
    }
}
