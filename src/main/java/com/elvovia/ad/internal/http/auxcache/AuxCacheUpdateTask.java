package com.elvovia.ad.internal.http.auxcache;

import com.elvovia.ad.internal.context.PreparedAd;

/**
 * Records that an ad was prepared for display, on the cache's handler.
 */
public class AuxCacheUpdateTask implements Runnable {
    public final AuxCache cache;
    public final PreparedAd ad;

    public AuxCacheUpdateTask(AuxCache cache, PreparedAd ad) {
        this.cache = cache;
        this.ad = ad;
    }

    @Override
    public void run() {
        cache.lastUsedAt.put(ad.adContext.ad.key, ad.preparedAt);
    }
}
