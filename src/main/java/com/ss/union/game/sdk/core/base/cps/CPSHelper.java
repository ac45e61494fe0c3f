/*
 * A static facade whose methods each forward to the CpsManager singleton, so the first call
 * creates that manager and loads its configuration.
 */
package com.ss.union.game.sdk.core.base.cps;

public class CPSHelper {
    public static boolean isEnable() {
        return CpsManager.getInstance().isEnable();
    }

    public static boolean isPushEnable() {
        return CpsManager.getInstance().isPushEnable();
    }

    public static boolean isSimpleCpsChannel() {
        return CpsManager.getInstance().isSimpleCpsChannel();
    }

    public static String replace(String s) {
        return CpsManager.getInstance().replace(s);
    }

    public static String getAdCpsCodeId(String codeId) {
        return CpsManager.getInstance().getAdCpsCodeId(codeId);
    }
}
