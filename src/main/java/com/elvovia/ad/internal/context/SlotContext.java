package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.ad.AdFormat;

/**
 * The slot that a request fills.
 */
public class SlotContext {
    public final String slotId;
    public final AdFormat adFormat;

    public SlotContext(String slotId, AdFormat adFormat) {
        this.slotId = slotId;
        this.adFormat = adFormat;
    }
}
