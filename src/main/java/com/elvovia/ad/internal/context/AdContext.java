package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ad.Ad;

/**
 * The context of one display of an ad.
 */
public class AdContext {
    public final Ad ad;

    public AdContext(Ad ad) {
        this.ad = ad;
    }
}
