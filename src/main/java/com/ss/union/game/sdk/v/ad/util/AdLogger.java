package com.ss.union.game.sdk.v.ad.util;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * 广告模块日志
 */
public class AdLogger {
    private static final String TAG = "VGameAd";

    public static void log(String msg) {
        LogUtils.log(TAG, msg);
    }
}
