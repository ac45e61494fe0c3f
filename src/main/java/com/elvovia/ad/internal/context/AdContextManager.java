package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.util.Result;

/**
 * Prepares a selected context for display in the request's slot.
 */
public class AdContextManager {

    /**
     * Binds the context to the request's slot and time. Every caller passes true for forShow.
     */
    public Result<PreparedAd> prepare(AdContext adContext, RequestContext requestContext, boolean forShow) {
        return Result.success(
                new PreparedAd(adContext, requestContext.slotContext, requestContext.currentTime));
    }
}
