package com.ss.union.game.sdk.v.ad.util;

import android.content.Context;

import com.beltaren.buyout.chapterad.common.ProviderUtils;

/**
 * 记录设备上摸摸鱼app的版本，判断其是否支持广告
 */
public class AdVersionChecker {
    /** 支持广告的摸摸鱼app最低版本 */
    private static final int MIN_VERSION_CODE = 10900;

    private static volatile int vAppVersionCode = 0;

    public static void init(Context context) {
        try {
            vAppVersionCode = context.getPackageManager().getPackageInfo(ProviderUtils.HOST_PACKAGE, 0).versionCode;
        } catch (Throwable e) {
            vAppVersionCode = 0;
            AdLogger.log("v app version unknown " + e.getMessage());
        }
    }

    public static boolean isVersionSupported() {
        return vAppVersionCode >= MIN_VERSION_CODE;
    }

    public static boolean isSupported() {
        return isVersionSupported();
    }
}
