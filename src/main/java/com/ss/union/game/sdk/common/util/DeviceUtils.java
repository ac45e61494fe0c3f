package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 宿主应用信息
 */
public class DeviceUtils {

    private static PackageInfo packageInfo() {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getAppPackageName() {
        Context context = GlobalApplicationUtils.getContext();
        return context == null ? "" : context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
