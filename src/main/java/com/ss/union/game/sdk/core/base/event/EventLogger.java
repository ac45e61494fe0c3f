package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

class EventLogger {
    private static final String TAG = "LGEvent";

    static void log(String msg) {
        LogUtils.log(TAG, msg);
    }

    static void log(String msg, Throwable t) {
        LogUtils.log(android.util.Log.DEBUG, TAG, msg, t);
    }

    static void logError(String msg, Throwable t) {
        LogUtils.log(android.util.Log.ERROR, TAG, msg, t);
    }
}
