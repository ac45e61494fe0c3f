package com.elvovia.ad.internal;

import com.elvovia.ad.internal.ad.Ad;

/**
 * One candidate ad of a request, with its draw weight, the load state of its media and the time
 * from which it may be shown.
 */
public class AdState {
    public final Ad ad;
    public final double weight;
    public final LoadStatus loadStatus;
    public final long showableFrom;

    public AdState(Ad ad, double weight, LoadStatus loadStatus, long showableFrom) {
        this.ad = ad;
        this.weight = weight;
        this.loadStatus = loadStatus;
        this.showableFrom = showableFrom;
    }
}
