package com.elvovia.ad.internal;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdFormat;

/**
 * 広告がスロットのフォーマットで読み込めるかを判定する。
 */
public class AdLoadChecker {

    /**
     * An ad can be loaded into a slot whose format its creative supports.
     */
    public boolean isLoadable(Ad ad, String slotId, AdFormat adFormat) {
        return ad.formats.contains(adFormat);
    }

    /**
     * As isLoadable, for an ad in the given load status at time now: it must not have expired by
     * then. The load status does not restrict it.
     */
    public boolean isLoadableWithStatus(
            Ad ad, String slotId, AdFormat adFormat, LoadStatus loadStatus, long now) {
        return isLoadable(ad, slotId, adFormat) && ad.expiresAt >= now;
    }
}
