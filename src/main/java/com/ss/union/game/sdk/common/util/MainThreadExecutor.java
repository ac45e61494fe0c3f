package com.ss.union.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class MainThreadExecutor {
    public static void post(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
        }
    }
}
