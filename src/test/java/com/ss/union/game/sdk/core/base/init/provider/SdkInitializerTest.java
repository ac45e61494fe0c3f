package com.ss.union.game.sdk.core.base.init.provider;

import static com.ss.union.game.sdk.core.CoreTestSupport.await;
import static com.ss.union.game.sdk.core.CoreTestSupport.set;
import static com.ss.union.game.sdk.core.CoreTestSupport.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garnolia.color.paint.game.MainActivity;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.uid.UserIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.db.LGDBHelper;
import com.ss.union.game.sdk.core.base.init.GameSdkCoreInit;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.init.fragment.PrivacyPolicyFragment;
import com.ss.union.game.sdk.core.debug.dialog.DebugEnvTipDialog;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    private final List<String> results = new ArrayList<>();
    private final LGSdkInitCallback recorder = recorder(results);
    private Application app;
    private SdkBackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = SdkBackendServer.shared();
        backend.setDown(false);
        backend.init.setPrivacyPopup(false);
        // A new process: nothing initialised, the SDK's singletons on this test's Application.
        CoreTestSupport.newProcess();
        GlobalApplicationUtils.init(app);
        LGAccountDataUtil.setCurrentUser(null);
    }

    @Test
    public void providerBringsUpCoreServicesAtStart() throws Exception {
        set(GlobalApplicationUtils.class, null, "sContext", null);
        Robolectric.buildContentProvider(LGSdkInitProvider.class).create();

        assertEquals(app, GlobalApplicationUtils.getContext());
        assertEquals("Garnolia Color Paint", ConfigManager.AppConfig.appName());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity, ActivityUtils.getTopActivity());
        assertFalse(SdkInitializer.isInitialized());
    }

    @Test
    public void mainActivityInitsWithIdsUidAndServerOptions() throws Exception {
        JSONObject video = new JSONObject().put("video_id", 7).put("video_url", "http://127.0.0.1/v7.mp4").put("cover_image", "c");
        backend.init.setOptions(new JSONObject().put("age_tips", "12+ tip")
                .put("share_videos", new JSONObject().put("share_count", 1).put("video_list", new JSONArray().put(video))));
        Robolectric.buildContentProvider(LGSdkInitProvider.class).create();
        launch();
        await(() -> !results.isEmpty());
        String[] ok = results.get(0).split(" ");
        assertEquals("ok", ok[0]);
        assertTrue(ok[1].length() > 0 && ok[2].length() > 0);
        assertNotNull(UserIdManager.getCachedUid());
        assertTrue(VGameCore.isSdkInitSuccess());
        assertEquals("12+ tip", GameOptionConfig.GameOption.AgeTip.ageTipsContent());
        assertEquals(7, LGDBHelper.getInstance(app).getVideoShareTable().getFirstVideoShare().videoId);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.startsWith("SDK init success: did=" + ok[1]));
        SdkInitializer.init(app, recorder);
        assertEquals("fail -3", results.get(1));
    }

    @Test
    public void failedChecksAnswerTheirCodes() throws Exception {
        Context noSettings = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        };
        SdkInitializer.init(null, recorder);
        SdkInitializer.init(noSettings, recorder);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SdkInitializer.init(app, recorder);

        assertEquals("fail -4", results.get(0));
        assertEquals("fail -4", results.get(1));
        assertEquals("fail -1", results.get(2));
        assertFalse(SdkInitializer.isInitialized());
    }

    @Test
    public void failingStepEndsInitThroughOnFailureAndInitMayRunAgain() throws Exception {
        Context noApplication = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return null;
            }
        };
        SdkInitializer.init(noApplication, recorder);
        assertEquals("fail -4", results.get(0));

        SdkInitializer.init(app, recorder);
        SdkInitializer.init(app, recorder);
        assertEquals("fail -2", results.get(1));
        await(() -> results.size() > 2);
        assertTrue(results.get(2).startsWith("ok"));
    }

    @Test
    public void privacyPopupHoldsInitUntilAgreedAndIsNotAskedAgain() throws Exception {
        backend.init.setPrivacyPopup(true);
        Activity activity = launch();
        await(() -> shownPage(activity, PrivacyPolicyFragment.class) != null);
        View popup = shownPage(activity, PrivacyPolicyFragment.class).getView();
        TextView content = popup.findViewById(ResourceUtils.getIdByName("lg_privacy_content"));
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(PrivacyPolicyFragment.class.getName())).getChildFragmentManager().getFragments();
        assertTrue(pages.get(1).getArguments().getString("extra_url").endsWith("/user.html"));
        click(popup, "lg_privacy_disagree");
        assertEquals(View.VISIBLE, popup.findViewById(ResourceUtils.getIdByName("lg_privacy_confirm_layout")).getVisibility());
        click(popup, "lg_privacy_still_disagree");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResourceUtils.getString("lg_privacy_disagree_toast"), ShadowToast.getTextOfLatestToast());
        click(popup, "lg_privacy_return");
        assertTrue(results.isEmpty());

        click(popup, "lg_privacy_agree");
        await(() -> !results.isEmpty());
        assertTrue(results.get(0).startsWith("ok"));
        assertTrue(SPUtils.getInstance("lg_init_config").getBoolean("key_is_agree_privacy_policy", false));

        set(SdkInitializer.class, null, "initialized", false);
        Activity next = launch();
        await(() -> results.size() > 1);
        assertNull(shownPage(next, PrivacyPolicyFragment.class));
        backend.init.setPrivacyPopup(false);
    }

    @Test
    public void privacyPopupDueBeforeAnyActivityShowsOnTheFirstOneThatComesUp() throws Exception {
        backend.init.setPrivacyPopup(true);
        Robolectric.buildContentProvider(LGSdkInitProvider.class).create();
        SdkInitializer.init(app, recorder);
        await(() -> !SPUtils.getInstance("lg_privacy_policy").getString("sp_key_user_protocol_url", "").isEmpty());
        assertNull(ActivityUtils.getTopActivity());

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shownPage(activity, PrivacyPolicyFragment.class) != null);
        click(shownPage(activity, PrivacyPolicyFragment.class).getView(), "lg_privacy_agree");
        await(() -> !results.isEmpty());
        assertTrue(results.get(0).startsWith("ok"));
    }

    @Test
    public void debugTipHoldsInitAndSilentLoginSignsInVisitor() throws Exception {
        GameSdkCoreInit.init(app);
        set(ConfigManager.AppConfig.class, null, "mIsDebug", true);
        set(ConfigManager.LoginConfig.class, null, "mLoginMode", 1);
        try {
            Activity activity = launch();
            await(() -> shownPage(activity, DebugEnvTipDialog.class) != null);
            assertTrue(results.isEmpty());
            assertTrue(LGAccountDataUtil.isVisitor());
            assertNotNull(shownPage(activity, RealNameFragment.class));

            click(shownPage(activity, DebugEnvTipDialog.class).getView(), "lg_debug_env_tip_btn");
            await(() -> !results.isEmpty());
            assertTrue(results.get(0).startsWith("ok"));
            assertTrue(LGAccountDataUtil.isLogined());
        } finally {
            set(ConfigManager.AppConfig.class, null, "mIsDebug", false);
            set(ConfigManager.LoginConfig.class, null, "mLoginMode", -1);
        }
    }

    @Test
    public void backendDownStillInitsAndSilentLoginFailureIsToldToUser() throws Exception {
        GameSdkCoreInit.init(app);
        set(ConfigManager.LoginConfig.class, null, "mLoginMode", 1);
        backend.setDown(true);
        try {
            launch();
            await(() -> !results.isEmpty());
            assertTrue(results.get(0).startsWith("ok"));
            assertFalse(LGAccountDataUtil.isLogined());
            assertEquals(ResourceUtils.getString("lg_silent_login_fail"), ShadowToast.getTextOfLatestToast());
        } finally {
            backend.setDown(false);
            set(ConfigManager.LoginConfig.class, null, "mLoginMode", -1);
        }
    }

    private Activity launch() {
        SdkInitializer.addCallback(recorder);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(View page, String id) {
        page.findViewById(ResourceUtils.getIdByName(id)).performClick();
    }

    private static LGSdkInitCallback recorder(List<String> results) {
        return new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String userUniqueId) {
                results.add("ok " + did + " " + iid);
            }

            @Override
            public void onInitFailed(int code, String message) {
                results.add("fail " + code);
            }
        };
    }
}
