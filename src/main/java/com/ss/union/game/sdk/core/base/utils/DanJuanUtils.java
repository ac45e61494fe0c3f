package com.ss.union.game.sdk.core.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.browser.JSInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether the game runs inside the virtual container of the host app 摸摸鱼 (instant play, "DanJuan").
 * A game installed in the container has its data directory inside the host app's own data directory.
 */
public class DanJuanUtils {
    private static volatile boolean sRunningVirtual = false;

    public static void init(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        sRunningVirtual = info != null && info.dataDir != null
                && !JSInterface.Constants.HAVEFUN_PACKAGE.equals(context.getPackageName())
                && info.dataDir.contains("/" + JSInterface.Constants.HAVEFUN_PACKAGE + "/");
    }

    public static boolean isRunningDanJuanVirtual() {
        return sRunningVirtual;
    }

    /**
     * Reports the environment the game runs in.
     */
    public static void reportEvent() {
        Map<String, String> params = new HashMap<>();
        params.put("is_in_v", sRunningVirtual + "");
        PageStater.onEvent("vapp_sdk_running_env", params);
    }
}
