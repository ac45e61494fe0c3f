package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ad.Ad;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Hands out contexts, at most maxLoadsPerAd live ones per ad, and tracks them weakly. The store
 * itself is the lock of its registry.
 */
public class AdContextStore {
    public final AdContextRegistry registry = new AdContextRegistry();
    public final int maxLoadsPerAd;

    public AdContextStore(int maxLoadsPerAd) {
        this.maxLoadsPerAd = maxLoadsPerAd;
    }

    /**
     * Returns a new registered context, or null when the ad already has maxLoadsPerAd live
     * contexts. Cleared references are dropped on the way.
     */
    public synchronized AdContext acquire(Ad ad) {
        int live = 0;
        for (Iterator<WeakReference<AdContext>> it = registry.references.iterator(); it.hasNext(); ) {
            AdContext context = it.next().get();
            if (context == null) {
                it.remove();
            } else if (context.ad.key.equals(ad.key)) {
                live++;
            }
        }
        if (live >= maxLoadsPerAd) {
            return null;
        }
        AdContext context = new AdContext(ad);
        registry.references.add(new WeakReference<>(context));
        return context;
    }
}
