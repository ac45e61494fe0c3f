/*
 * Immutable tracking entry holding a partner code, a list of ad ids and the point at which
 * tracking starts.
 */
package com.elvovia.ad.internal.ad.third_party;

import java.util.List;

/**
 * Moatトラッキングに必要なmoatConfigエントリ。
 */
public class MoatAdConfig {
    public final String partnerCode;

    public final List<MoatAdId> moatAdIds;

    public final MoatTrackingStartTiming trackingStartTiming;

    public MoatAdConfig(String partnerCode, List<MoatAdId> moatAdIds, MoatTrackingStartTiming trackingStartTiming) {
        this.partnerCode = partnerCode;
        // The list is stored as given, so later changes to the caller's list show through here.
        this.moatAdIds = moatAdIds;
        this.trackingStartTiming = trackingStartTiming;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, and any null field prints as null.
        return "MoatAdConfig{" +
                "partnerCode='" + partnerCode + '\'' +
                ", moatAdIds=" + moatAdIds +
                ", moatTrackingStartTiming=" + trackingStartTiming +
                '}';
    }
}
