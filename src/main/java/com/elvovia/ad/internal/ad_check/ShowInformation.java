package com.elvovia.ad.internal.ad_check;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdKey;

/**
 * One candidate of a win list: a fresh ad, or the key of a cached one.
 */
public class ShowInformation {
    public final ShowInformationType type;
    public final Ad ad;
    public final AdKey adKey;

    public ShowInformation(ShowInformationType type, Ad ad, AdKey adKey) {
        this.type = type;
        this.ad = ad;
        this.adKey = adKey;
    }
}
