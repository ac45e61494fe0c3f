package com.beltaren.buyout.chapterad.common;

import android.content.Context;
import android.os.Bundle;

import com.beltaren.buyout.chapterad.bean.MmyAppInfo;

/**
 * 游戏与摸摸鱼app信息
 */
public class AppInfoUtils {
    /** requestAPPInfo 返回的 Bundle 字段 */
    public static final String KEY_APP_NAME = "AppName";
    public static final String KEY_VERSION_NAME = "VersionName";
    public static final String KEY_VERSION_CODE = "VersionCode";

    /**
     * 游戏渠道：资源 lg_app_channel，没有时为空串
     */
    public static String getChannel(Context context) {
        int id = context.getResources().getIdentifier("lg_app_channel", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * 游戏版本号，获取失败时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static MmyAppInfo parseAppInfo(Bundle bundle) {
        return new MmyAppInfo(bundle.getString(KEY_APP_NAME), bundle.getString(KEY_VERSION_NAME),
                bundle.getInt(KEY_VERSION_CODE));
    }
}
