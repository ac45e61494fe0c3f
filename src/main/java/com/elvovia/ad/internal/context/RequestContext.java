package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.AdState;

import java.util.List;

/**
 * One ad request: the slot, the request time, the candidate ads and the settings.
 */
public class RequestContext {
    public final SlotContext slotContext;
    public final long currentTime;
    public final List<AdState> adStates;
    public final RequestSettings settings;

    public RequestContext(SlotContext slotContext, long currentTime, List<AdState> adStates,
                          RequestSettings settings) {
        this.slotContext = slotContext;
        this.currentTime = currentTime;
        this.adStates = adStates;
        this.settings = settings;
    }
}
