package com.ss.union.game.sdk.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.GameSdkCoreInit;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import sdkbackend.SdkBackendServer;

/** Test setup shared by the core tests: the app context and settings, and the backend stand-in. */
public final class CoreTestSupport {
    public static SdkBackendServer startSdk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GlobalApplicationUtils.init(app);
        ConfigManager.init();
        AppIdManager.init();
        SdkBackendServer server = SdkBackendServer.shared();
        server.setDown(false);
        return server;
    }

    /** As in a new process: the SDK's init, its core init and ActivityUtils not run yet. */
    public static void newProcess() throws Exception {
        set(SdkInitializer.class, null, "initialized", false);
        set(SdkInitializer.class, null, "initializing", false);
        set(GameSdkCoreInit.class, null, "initialized", false);
        set(ActivityUtils.class, null, "initialized", false);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page on top in the SDK dialog that was opened with firstPage, once the main looper has run
     * what is due; null when that dialog is not shown.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shownPage(Activity activity, Class<?> firstPage) {
        idle();
        Fragment dialog = activity.getFragmentManager().findFragmentByTag(firstPage.getName());
        return dialog == null || !dialog.isAdded() ? null
                : (T) dialog.getChildFragmentManager().findFragmentById(ResourceUtils.getIdByName("lg_dialog_container"));
    }

    /** Runs the main looper until the condition holds; network and worker threads run meanwhile. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Sets the field of type on target (null for a static field), private or not. */
    public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        field(type, name).set(target, value);
    }

    /** Reads the field of type on target (null for a static field), private or not. */
    public static Object get(Class<?> type, Object target, String name) throws Exception {
        return field(type, name).get(target);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
