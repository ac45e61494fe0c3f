/*
 * Immutable list settings made of a width, a label and a list of ad specs.
 */
package com.elvovia.ad.internal.ad.format_config;

import com.elvovia.ad.internal.ad.AdSpec;

import java.util.ArrayList;
import java.util.List;

public class AdListConfig {

    public final int width;
    public final List<AdSpec> ads;
    public final String label;

    public AdListConfig(int width, int initAdIndex, List<AdSpec> ads, String label) {
        this.width = width;
        // A null list becomes a new empty ArrayList, so ads is never null; a non-null list is kept
        // as the same instance.
        if (ads != null) {
            this.ads = ads;
        } else {
            this.ads = new ArrayList<>();
        }
        this.label = label;
    }

}
