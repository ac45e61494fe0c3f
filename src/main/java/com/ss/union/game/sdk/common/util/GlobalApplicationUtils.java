package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * 全局 Application Context
 */
public class GlobalApplicationUtils {
    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
