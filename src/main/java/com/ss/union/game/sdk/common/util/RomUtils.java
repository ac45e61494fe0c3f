package com.ss.union.game.sdk.common.util;

import android.os.Build;

/**
 * 厂商 ROM 判断
 */
public class RomUtils {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BRAND);
    }
}
