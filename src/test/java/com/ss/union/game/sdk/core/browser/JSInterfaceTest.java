package com.ss.union.game.sdk.core.browser;

import static com.ss.union.game.sdk.core.CoreTestSupport.shownPage;
import static com.ss.union.game.sdk.core.browser.BrowserFragmentTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class JSInterfaceTest {
    private static final String OTHER_APP = "com.example.partner";
    private Activity activity;
    private JSInterface bridge;

    @Before
    public void setUp() throws Exception {
        activity = BrowserFragmentTest.startActivity();
        BrowserFragment.show(SdkBackendServer.shared().url() + "/page.html");
        bridge = (JSInterface) shadowOf(webView(shownPage(activity, BrowserFragment.class))).getJavascriptInterface("game_js_obj");
    }

    /** Runs a bridge call as the page does, on a thread of its own, then lets the main thread run. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getAppInfoGivesAppDeviceAndAccountKeys() throws Exception {
        User user = new User();
        user.openId = "open-1";
        user.token = "token-1";
        LGAccountDataUtil.setCurrentUser(user);
        BrowserFragment.show("http://127.0.0.1/other.html");
        JSInterface fresh = (JSInterface) shadowOf(webView(shownPage(activity, BrowserFragment.class))).getJavascriptInterface("game_js_obj");
        LGAccountDataUtil.setCurrentUser(null);

        JSONObject info = new JSONObject(fresh.getAppInfo());
        assertEquals("Android", info.getString("os"));
        assertEquals("Garnolia Color Paint", info.getString("display_name"));
        assertEquals(-1, info.getInt("momoyu_version_code"));
        assertEquals("lg_sdk", info.getString("sdk_type"));
        assertEquals("DEVICE", info.getString("account_type"));
        assertEquals("open-1", info.getString("open_id"));
        assertEquals("token-1", info.getString("token"));
        for (String key : new String[]{"device_brand", "device_model", "device_id", "openudid", "os_version", "rom", "version_code", "is_running_virtual"}) {
            assertTrue(key, info.has(key));
        }
    }

    @Test
    public void isAppInstalledAndLaunchAppStartOnlyInstalledApps() throws Exception {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = OTHER_APP;
        shadowOf(activity.getPackageManager()).installPackage(packageInfo);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = OTHER_APP;
        launcher.activityInfo.name = OTHER_APP + ".MainActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(OTHER_APP), launcher);

        assertTrue(bridge.isAppInstalled(OTHER_APP));
        assertFalse(bridge.isAppInstalled("com.example.absent"));

        fromPage(() -> bridge.launchApp(OTHER_APP));
        assertEquals(OTHER_APP, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        fromPage(() -> bridge.launchApp("com.example.absent"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请下载app后继续前往", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAppDownloadsTheFileAndAsksToOpenIt() throws Exception {
        GameDownloadManager.init(RuntimeEnvironment.getApplication());
        SdkBackendServer server = SdkBackendServer.shared();
        AtomicInteger rejectedHits = new AtomicInteger();
        server.handle("/apps/game.apk", request -> new JSONObject().put("apk", "bytes"));
        server.handle("/apps/rejected.apk", request -> new JSONObject().put("hits", rejectedHits.incrementAndGet()));

        bridge.downloadApp(new JSONObject().put("download_url", server.url() + "/apps/rejected.apk").put("app_name", "Game").toString());
        bridge.downloadApp(new JSONObject().put("download_url", server.url() + "/apps/game.apk")
                .put("app_name", "Game").put("pkg_name", "com.example.game").toString());
        AtomicReference<Intent> started = new AtomicReference<>();
        CoreTestSupport.await(() -> {
            started.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return started.get() != null;
        });
        Intent open = started.get();

        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = open.getData();
        assertEquals("com.garnolia.color.paint.game.lgcommonfileprovider", uri.getAuthority());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            in.transferTo(body);
        }
        assertEquals("bytes", new JSONObject(body.toString("UTF-8")).getString("apk"));
        assertEquals(0, rejectedHits.get());
    }

    @Test
    public void startDeeplinkOpensOnlyItsTwoSchemes() throws Exception {
        fromPage(() -> bridge.startDeeplink("vgame://reward?id=1"));
        assertEquals("vgame://reward?id=1", shadowOf(activity).getNextStartedActivity().getDataString());
        fromPage(() -> bridge.startDeeplink("snssdk174592://bind"));
        assertEquals("snssdk174592://bind", shadowOf(activity).getNextStartedActivity().getDataString());
        fromPage(() -> bridge.startDeeplink("https://example.com/"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startDeeplinkForResultDeliversTheResultToTheHandlers() throws Exception {
        fromPage(() -> bridge.startDeeplinkForResult("vgame://bind"));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("vgame://bind", request.getDataString());

        shadowOf(activity).receiveResult(request, 0, new Intent().putExtra("v_bind_msg", "已绑定"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已绑定", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(request, 0, new Intent().putExtra("v_bind_token", "t"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        fromPage(() -> bridge.startDeeplinkForResult("https://example.com/"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void startDeeplinkInnerHandsToCpOnAndClosesWhenAsked() throws Exception {
        fromPage(() -> bridge.startDeeplinkInner("{\"to_cp\":\"lgame://reward?id=2\"}"));
        Intent toGame = shadowOf(activity).getNextStartedActivity();
        assertEquals("lgame://reward?id=2", toGame.getDataString());
        assertEquals(activity.getPackageName(), toGame.getPackage());
        assertNotNull(shownPage(activity, BrowserFragment.class));

        fromPage(() -> bridge.startDeeplinkInner("{\"is_close\":true}"));
        assertNull(shownPage(activity, BrowserFragment.class));
    }

    @Test
    public void closePageFromThePageClosesIt() throws Exception {
        fromPage(() -> bridge.closePage());
        assertNull(shownPage(activity, BrowserFragment.class));
    }
}
