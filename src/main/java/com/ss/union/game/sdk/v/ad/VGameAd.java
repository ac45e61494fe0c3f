/*
 * Starts the ad SDK, sets up the version checker and logs the host app's name and version, while
 * getAdService hands out the single shared reward-ad service.
 */
package com.ss.union.game.sdk.v.ad;

import android.content.Context;

import com.beltaren.buyout.chapterad.AdSdk;
import com.beltaren.buyout.chapterad.bean.MmyAppInfo;
import com.ss.union.game.sdk.v.ad.util.AdLogger;
import com.ss.union.game.sdk.v.ad.util.AdVersionChecker;
import com.ss.union.game.sdk.v.ad.init.AdSdkInitializer;
import com.ss.union.game.sdk.v.ad.service.AdServiceImpl;
import com.ss.union.game.sdk.v.ad.service.IVGameAdService;

public class VGameAd {

    private static void init(Context context) {
        // With a null listener, init failures and retries are only logged and no caller is told
        // the result.
        new AdSdkInitializer().init(context, null);
        AdVersionChecker.init(context);
        printVAppInfo();
    }

    private static void printVAppInfo() {
        // Any Throwable from reading the app info is caught and logged, so this logging step
        // cannot abort init.
        try {
            MmyAppInfo info = AdSdk.getAppInfo();
            if (info != null) {
                AdLogger.log("v app info：" + info.getAppName() + " VersionName " + info.getVersionName() + " VersionCode " + info.getVersionCode());
            } else {
                AdLogger.log("get v app info null");
            }
        } catch (Throwable e) {
            AdLogger.log("get v app info fail " + e.getMessage());
        }
    }


    public static IVGameAdService getAdService() {
        return AdServiceImpl.getInstance();
    }

}
