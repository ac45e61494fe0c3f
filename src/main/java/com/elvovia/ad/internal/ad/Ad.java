package com.elvovia.ad.internal.ad;

import java.util.List;

/**
 * 広告。The lists are stored by reference; a null time range or slot list means no limit.
 */
public class Ad {
    public final AdKey key;
    public final List<AdFormat> formats;
    public final long expiresAt;
    public final List<TimeRange> timeRanges;
    public final List<String> excludedSlotIds;
    public final List<String> includedSlotIds;

    public Ad(AdKey key, List<AdFormat> formats, long expiresAt, List<TimeRange> timeRanges,
              List<String> excludedSlotIds, List<String> includedSlotIds) {
        this.key = key;
        this.formats = formats;
        this.expiresAt = expiresAt;
        this.timeRanges = timeRanges;
        this.excludedSlotIds = excludedSlotIds;
        this.includedSlotIds = includedSlotIds;
    }
}
