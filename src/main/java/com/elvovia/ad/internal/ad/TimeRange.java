package com.elvovia.ad.internal.ad;

/**
 * 配信期間。start is included, end is excluded.
 */
public class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
