package com.elvovia.ad.internal.context;

/**
 * A selected ad ready to be shown in its slot.
 */
public class PreparedAd {
    public final AdContext adContext;
    public final SlotContext slotContext;
    public final long preparedAt;

    public PreparedAd(AdContext adContext, SlotContext slotContext, long preparedAt) {
        this.adContext = adContext;
        this.slotContext = slotContext;
        this.preparedAt = preparedAt;
    }
}
