package com.ss.union.game.sdk.v.ad.service;

import static com.ss.union.game.sdk.core.CoreTestSupport.await;
import static com.ss.union.game.sdk.core.CoreTestSupport.idle;
import static com.ss.union.game.sdk.core.CoreTestSupport.set;
import static com.ss.union.game.sdk.core.CoreTestSupport.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.beltaren.buyout.chapterad.AdSdk;
import com.beltaren.buyout.chapterad.AdSdkTest;
import com.beltaren.buyout.chapterad.receiver.BannerAdReceiver;
import com.beltaren.havefun.MmyHost;
import com.garnolia.color.paint.game.MainActivity;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdServiceImplTest {
    private final List<String> results = new ArrayList<>();
    private final IVGameAdService ads = VGameAd.getAdService();
    private Application app;
    private SdkBackendServer backend;

    private final IAdListener reward = new IAdListener() {
        @Override
        public void onError(int code, String msg) {
            results.add("error " + code);
        }

        @Override
        public void onSuccess(int type, String name, int amount, int adStyle, String rewardTip) {
            results.add("success " + type + " " + name + " " + amount + " " + adStyle + " " + rewardTip);
        }
    };

    private final IBannerListener banner = new IBannerListener() {
        public void onAdClosed() {
            results.add("closed");
        }

        public void onAdClicked() {
            results.add("clicked");
        }

        public void onAdShow(BannerAdResult result) {
            results.add("show " + result.location + " " + result.requestId);
        }

        public void onAdShowFail(int code, String message) {
            results.add("fail " + code);
        }
    };

    private final ISplashListener splash = new ISplashListener() {
        public void onAdClicked() {
            results.add("clicked");
        }

        public void onAdShow() {
            results.add("show");
        }

        public void onAdSkip() {
            results.add("skip");
        }

        public void onAdClosed() {
            results.add("closed");
        }

        public void onAdShowFail(int code, String message) {
            results.add("fail " + code);
        }

        public void onJumpGamePage() {
            results.add("jump");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = SdkBackendServer.shared();
        backend.setDown(false);
        // A new process: nothing initialised, no request made, the ad client's singleton fresh.
        CoreTestSupport.newProcess();
        AdSdkTest.resetAdClient();
        set(SplashAdManager.class, SplashAdManager.getInstance(), "splashShown", false);
        nextRequest();
        GlobalApplicationUtils.init(app);
        LogUtils.updateLogSwitch(true);
    }

    @After
    public void leaveTheContainer() {
        app.getApplicationInfo().dataDir = "/data/data/" + app.getPackageName();
        DanJuanUtils.init(app);
    }

    /** Starts the game from its launcher, optionally inside 摸摸鱼's container, and waits for the SDK's init. */
    private Activity start(boolean inContainer) throws Exception {
        if (inContainer) {
            enterContainer();
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(SdkInitializer::isInitialized);
        idle();
        return activity;
    }

    /** The game installed in 摸摸鱼's container: its data directory lies inside the host's. */
    private void enterContainer() {
        app.getApplicationInfo().dataDir = "/data/data/com.beltaren.havefun/virtual/data/" + app.getPackageName();
        DanJuanUtils.init(app);
    }

    /** Lets the 1000 ms between two requests pass. */
    private static void nextRequest() throws Exception {
        set(AdServiceImpl.class, AdServiceImpl.getInstance(), "lastRequestTime", 0L);
        set(BannerAdManager.class, BannerAdManager.getInstance(), "lastRequestTime", 0L);
        set(SplashAdManager.class, SplashAdManager.getInstance(), "lastRequestTime", 0L);
    }

    private String rewardResult(int type, String name, int amount, int adStyle) throws Exception {
        nextRequest();
        results.clear();
        ads.showAd(type, name, amount, adStyle, "tip", reward);
        idle();
        return results.isEmpty() ? "none" : results.get(0);
    }

    private static void clickInDialog(Activity activity, Class<?> page, String id) {
        shownPage(activity, page).getView().findViewById(ResourceUtils.getIdByName(id)).performClick();
        idle();
    }

    private boolean unlockEventArrived(String rewardName, String adsShow) throws Exception {
        for (JSONObject event : backend.events("vapp_sdk_unlock")) {
            JSONObject value = new JSONObject(event.getString("event_value"));
            if (rewardName.equals(value.optString("reward_name")) && adsShow.equals(value.optString("ads_show"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rewardAdEndsInSuccessAndTheUnlockEventReachesTheBackend() throws Exception {
        MmyHost host = MmyHost.install(app, 12100, "1.21.0");
        start(false);
        assertTrue(AdSdk.isInitialized());

        ads.showAd(1, "coins", 50, 0, "tip", reward);
        idle();
        host.runStartedActivities();
        idle();
        assertEquals(List.of("success 1 coins 50 0 tip"), results);
        await(() -> unlockEventArrived("coins", "success"));
    }

    @Test
    public void rewardChecksAnswerTheirCodes() throws Exception {
        assertEquals("error 162701100", rewardResult(1, "coins", 50, 0));
        MmyHost.install(app, 12100, "1.21.0");
        start(false);
        assertEquals("error 162701101", rewardResult(99, "coins", 50, 0));
        assertEquals("error 162701101", rewardResult(1, "", 50, 0));
        assertEquals("error 162701101", rewardResult(1, "coins", 0, 0));
        ads.showAd(1, "coins", 50, 0, "tip", reward);
        idle();
        assertEquals("error 162701102", results.get(1));
    }

    @Test
    public void rewardWithoutAUsableHostEndsInItsCode() throws Exception {
        Activity activity = start(false);
        assertEquals("none", rewardResult(1, "coins", 50, 0));
        clickInDialog(activity, VAppNotSupportTipsFragment.class, "lg_v_tips_close");
        assertEquals(List.of("error 162701103"), results);
        assertEquals("error 162701103", rewardResult(1, "coins", 50, 1));

        // installed, but its process does not answer
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = MmyHost.PACKAGE;
        stopped.versionCode = 12100;
        shadowOf(app.getPackageManager()).installPackage(stopped);
        assertEquals("none", rewardResult(1, "coins", 50, 0));
        clickInDialog(activity, TryStartVFragment.class, "lg_try_start_v_close");
        assertEquals(List.of("error 162701105"), results);

        MmyHost.install(app, 11000, "1.10.0");
        assertEquals("error 162701104", rewardResult(1, "coins", 50, 4));
    }

    @Test
    public void bannerShowsAndReportsClicksAndClose() throws Exception {
        MmyHost.install(app, 12100, "1.21.0");
        start(true);
        ads.showBanner(5, banner);
        idle();
        nextRequest();
        ads.showBanner(0, banner);
        idle();
        String requestId = results.get(1).substring("show 0 ".length());
        assertEquals(List.of("fail 162701109", "show 0 " + requestId), results);

        for (int code : new int[]{30001, 30000}) {
            app.sendBroadcast(new Intent(app.getPackageName() + ".momoyu.intent.ad.banner.callBackReceiver")
                    .putExtra(BannerAdReceiver.EXTRA_REQUEST_ID, requestId).putExtra(BannerAdReceiver.EXTRA_CODE, code));
            idle();
        }
        assertEquals(List.of("clicked", "closed"), results.subList(2, 4));
    }

    @Test
    public void bannerAndSplashNeedTheContainerAndAHostOf12000() throws Exception {
        MmyHost.install(app, 11000, "1.10.0");
        start(false);
        ads.showBanner(0, banner);
        idle();
        assertEquals(List.of("fail 162701106"), results);

        enterContainer();
        nextRequest();
        ads.showBanner(0, banner);
        nextRequest();
        ads.showSplashAd(splash);
        idle();
        assertEquals(List.of("fail 162701106", "fail 162701104", "fail 162701104", "jump"), results);
        String tooOld = "162701104_摸摸鱼app版本过低，请先升级摸摸鱼app";
        await(() -> unlockEventArrived("banner", tooOld) && unlockEventArrived("splash", tooOld));
    }

    @Test
    public void splashSkipsTheFreeOpensThenShowsOncePerProcess() throws Exception {
        MmyHost host = MmyHost.install(app, 12100, "1.21.0");
        start(true);
        for (int i = 0; i < 3; i++) {
            nextRequest();
            ads.showSplashAd(splash);
            idle();
            host.runStartedActivities();
            idle();
        }
        assertEquals(List.of("fail 162701107", "jump", "show", "closed", "jump", "fail 162701108", "jump"), results);
    }

    @Test
    public void preloadReachesTheHost() throws Exception {
        MmyHost.install(app, 12100, "1.21.0");
        start(false);
        ads.preLoadAd(2);
        idle();
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            answered |= item.msg.contains("preloadAd result code = 0 msg = preloaded AdType 2");
        }
        assertTrue(answered);
    }
}
