package com.ss.union.game.sdk.core.base.config;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * The ids the SDK is known by. The game's ids come from its resources (read by init()): lg_app_id is the
 * game's id on the SDK platform (also its normalised id), lg_applog_app_id the AppLog (deep conversion) id
 * (lg_app_id when absent), lg_ad_app_id the ad platform's id. The SDK's own ids are constants.
 */
public class AppIdManager {
    private static final String SDK_AID = "1431001";
    private static final String SDK_DEMO_AID = "1431002";

    private static String sLgAppId = "";
    private static String sApAppId = "";
    private static String sAdAppId = "";

    public static synchronized void init() {
        sLgAppId = ResourceUtils.getString("lg_app_id", "");
        sApAppId = ResourceUtils.getString("lg_applog_app_id", sLgAppId);
        sAdAppId = ResourceUtils.getString("lg_ad_app_id", "");
    }

    public static String lgAppID() {
        return sLgAppId;
    }

    public static String secretAppId() {
        return sLgAppId;
    }

    public static String apAppID() {
        return sApAppId;
    }

    public static String adAppID() {
        return sAdAppId;
    }

    /**
     * The URL scheme AppLog's deep conversion registers for this app: "lgsdk" and the AppLog id.
     */
    public static String appLogScheme() {
        return "lgsdk" + sApAppId;
    }

    public static String sdkAid() {
        return SDK_AID;
    }

    public static String sdkDemoAid() {
        return SDK_DEMO_AID;
    }
}
