package com.ss.union.game.sdk.core.base.cps;

import android.util.Log;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Log of the CPS config: {@code d} follows the SDK's log switch, {@code forceE} always logs.
 */
class CpsLog {

    private static final String TAG = "LG_CPS";

    static void d(String msg) {
        LogUtils.log(TAG, msg);
    }

    static void d(String title, String msg) {
        LogUtils.log(TAG, title + ": " + msg);
    }

    static void d(String title, String msg, Throwable throwable) {
        LogUtils.log(Log.DEBUG, TAG, title + ": " + msg, throwable);
    }

    static void forceE(String msg) {
        Log.e(TAG, msg);
    }
}
