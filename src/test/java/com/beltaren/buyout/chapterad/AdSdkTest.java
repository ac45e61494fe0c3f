package com.beltaren.buyout.chapterad;

import static com.ss.union.game.sdk.core.CoreTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.beltaren.buyout.chapterad.callback.AdResultListener;
import com.beltaren.havefun.MmyHost;
import com.ss.union.game.sdk.core.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private final List<String> results = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final AdResultListener listener = (code, msg) -> results.add(code + " " + msg);
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        resetAdClient();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** AdManager and AdSdk are static and outlive one test: start each test from a fresh state. */
    public static void resetAdClient() throws Exception {
        Constructor<AdManager> constructor = AdManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        AdManager fresh = constructor.newInstance();
        for (Field field : AdManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(AdManager.getInstance(), field.get(fresh));
            }
        }
        CoreTestSupport.set(AdSdk.class, null, "initialized", false);
    }

    private String init() {
        AdSdk.init(app, 1431, (code, msg) -> results.add("init " + code), logs::add);
        idle();
        return results.remove(0);
    }

    @Test
    public void initFetchesTheAdConfigFromTheHost() {
        MmyHost.install(app, 12100, "1.21.0");
        assertEquals("init 0", init());
        assertTrue(AdSdk.isInitialized());
        assertTrue(logs.contains("request remote init success"));
    }

    @Test
    public void rewardAdReturnsTheHostsResult() {
        MmyHost host = MmyHost.install(app, 12100, "1.21.0");
        init();
        assertTrue(AdSdk.showRewardAd(activity, new RewardAdParams(1, "coins", 50, 0, "tip"), listener));
        host.runStartedActivities();
        idle();
        assertEquals(List.of("200 reward coins x 50"), results);
    }

    @Test
    public void splashAdDeliversItsEventsEndingInFinished() {
        MmyHost host = MmyHost.install(app, 12100, "1.21.0");
        init();
        assertTrue(AdSdk.showSplashAd(activity, listener));
        host.runStartedActivities();
        idle();
        assertEquals(List.of("20001 splash shown", "20003 splash closed", "20004 "), results);
    }

    @Test
    public void bannerAdShowsAndCloses() {
        MmyHost.install(app, 12100, "1.21.0");
        init();
        assertTrue(AdSdk.showBannerAd(activity, 0, listener));
        idle();
        String requestId = results.get(0).substring("30002 ".length());
        assertEquals("30002 " + requestId, results.get(0));
        assertTrue(AdSdk.closeBannerAd(activity, requestId));
        idle();
        assertEquals("30000 banner closed", results.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(2, results.size());
    }

    @Test
    public void bannerAdTimesOutWhenTheHostNeverAnswers() {
        MmyHost host = MmyHost.install(app, 12100, "1.21.0");
        init();
        host.uninstall();
        assertTrue(AdSdk.showBannerAd(activity, 1, listener));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("-3 请求超时，需要升级摸摸鱼SDK"), results);
    }

    @Test
    public void preloadAdReachesTheHost() {
        MmyHost.install(app, 12100, "1.21.0");
        init();
        AdSdk.preloadAd(activity, 2);
        assertTrue(logs.contains("preloadAd result code = 0 msg = preloaded AdType 2"));
    }

    @Test
    public void appInfoIsTheHostsNameAndVersion() {
        MmyHost.install(app, 12100, "1.21.0");
        init();
        assertEquals("摸摸鱼", AdSdk.getAppInfo().getAppName());
        assertEquals("1.21.0", AdSdk.getAppInfo().getVersionName());
        assertEquals(12100, AdSdk.getAppVersionCode());
    }

    @Test
    public void withoutTheHostEveryCallFails() {
        assertEquals("init -2", init());
        assertFalse(AdSdk.isInitialized());
        assertNull(AdSdk.getAppInfo());
        assertEquals(0, AdSdk.getAppVersionCode());
        assertFalse(AdSdk.showRewardAd(activity, new RewardAdParams(1, "coins", 50, 0, "tip"), listener));
        assertFalse(AdSdk.showRewardAd(null, null, listener));
        assertFalse(AdSdk.showSplashAd(activity, listener));
        assertFalse(AdSdk.showBannerAd(activity, 0, listener));
        assertEquals(List.of("400 gameADInfo为空或异常", "402 参数非法", "400 gameADInfo为空或异常", "20004 ",
                "400 gameADInfo为空或异常"), results);
    }
}
