package com.ss.union.game.sdk.core.base.event;

import android.content.Context;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

/**
 * The application context the event pipeline stores with.
 */
class EventContext {
    private static volatile Context sContext;

    static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    static Context getContext() {
        Context context = sContext;
        return context != null ? context : GlobalApplicationUtils.getContext();
    }
}
