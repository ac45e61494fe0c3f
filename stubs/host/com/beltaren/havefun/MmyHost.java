/*
 * Stand-in for the host app 摸摸鱼 (package com.beltaren.havefun), another program on the device that
 * shows the game's ads. Compiled with the tests only. install() puts the package in Robolectric's
 * package manager, registers its provider MmyBuyOutGameAdProvider and its banner receiver;
 * runStartedActivities() launches the ad activities for the intents the game started.
 * It speaks the protocol fixed in com.beltaren.buyout.chapterad (ProviderUtils, AppInfoUtils,
 * the binders and BannerAdReceiver); it shows no real ads.
 */
package com.beltaren.havefun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.beltaren.buyout.chapterad.common.ProviderUtils;
import com.beltaren.buyout.chapterad.receiver.BannerAdReceiver;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;

public class MmyHost {
    public static final String PACKAGE = ProviderUtils.HOST_PACKAGE;
    public static final String APP_NAME = "摸摸鱼";
    static final String REWARD_ACTION = "momoyu.intent.ad.MmyAdActivity";
    static final String SPLASH_ACTION = "momoyu.intent.ad.MmySplashAdActivity";
    private static final String AUTHORITY = ProviderUtils.authority("MmyBuyOutGameAdProvider");

    private final Application app;
    private final BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean show = "showBanner".equals(intent.getStringExtra("EventName"));
            context.sendBroadcast(new Intent(intent.getStringExtra("PkgName") + ".momoyu.intent.ad.banner.callBackReceiver")
                    .putExtra(BannerAdReceiver.EXTRA_REQUEST_ID, intent.getStringExtra("RequestId"))
                    .putExtra(BannerAdReceiver.EXTRA_CODE, show ? 30002 : 30000)
                    .putExtra(BannerAdReceiver.EXTRA_MSG, show ? "banner shown" : "banner closed"));
        }
    };

    private MmyHost(Application app) {
        this.app = app;
    }

    /** Installs the host app with the given version beside the game whose context is given. */
    public static MmyHost install(Context game, int versionCode, String versionName) {
        MmyHost host = new MmyHost((Application) game.getApplicationContext());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.nonLocalizedLabel = APP_NAME;
        shadowOf(host.app.getPackageManager()).installPackage(info);
        Robolectric.buildContentProvider(MmyBuyOutGameAdProvider.class).create(AUTHORITY);
        host.app.registerReceiver(host.bannerReceiver,
                new IntentFilter(game.getPackageName() + ".momoyu.intent.ad.banner.receiver"));
        return host;
    }

    /** Removes the host app: its package, provider and banner receiver. */
    public void uninstall() {
        app.unregisterReceiver(bannerReceiver);
        ShadowContentResolver.registerProviderInternal(AUTHORITY, null);
        shadowOf(app.getPackageManager()).deletePackage(PACKAGE);
    }

    /** Runs the host's ad activity for each ad intent the game has started, in order. */
    public void runStartedActivities() {
        ShadowApplication shadowApp = shadowOf(app);
        Intent next;
        while ((next = shadowApp.peekNextStartedActivity()) != null
                && (REWARD_ACTION.equals(next.getAction()) || SPLASH_ACTION.equals(next.getAction()))) {
            shadowApp.getNextStartedActivity();
            Robolectric.buildActivity(MmyAdActivity.class, next).setup();
        }
    }

    /** Calls one of the game's binders as the host does: int code, String msg, then the other strings. */
    static void reply(IBinder binder, int transaction, int code, String msg, String... more) {
        Parcel data = Parcel.obtain();
        try {
            data.writeInt(code);
            data.writeString(msg);
            for (String s : more) {
                data.writeString(s);
            }
            binder.transact(transaction, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
