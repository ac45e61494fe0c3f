package com.ss.union.game.sdk.core.base.debug;

import android.app.Activity;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ss.union.game.sdk.common.dialog.BaseDialogFragment;
import com.ss.union.game.sdk.common.ui.floatview.NoScrollFrameLayout;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.impl.LGDetectionImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkbackend.SdkBackendServer;

/** Debug-tool tests: fresh ActivityUtils, SDK settings in debug, the backend stand-in. */
public final class DebugTestSupport {
    public static SdkBackendServer start() throws Exception {
        setStatic(ActivityUtils.class, "initialized", false);
        setStatic(ActivityUtils.class, "activities", null);
        ((List<?>) getStatic(ActivityUtils.class, "lifecycleCallbacks")).clear();
        SdkBackendServer server = CoreTestSupport.startSdk();
        setDebug(true);
        ActivityUtils.init(ApplicationProvider.getApplicationContext());
        return server;
    }

    /** Debug off, recorded detection results dropped. */
    public static void stop() throws Exception {
        setDebug(false);
        for (String name : new String[]{"detectionItems", "adKeywordFlags"}) {
            ((Map<?, ?>) field(LGDetectionImpl.class, name).get(LGDetectionImpl.getInstance())).clear();
        }
    }

    public static void setDebug(boolean debug) throws Exception {
        setStatic(ConfigManager.AppConfig.class, "mIsDebug", debug);
    }

    public static List<View> floatViews(Activity activity) {
        List<View> found = new ArrayList<>();
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        for (View view : wm.getViews()) {
            if (view instanceof NoScrollFrameLayout && view.getContext() == activity) {
                found.add(view);
            }
        }
        return found;
    }

    /** The top page of the SDK dialog opened with firstPage. */
    public static android.app.Fragment page(Activity activity, Class<?> firstPage) {
        BaseDialogFragment dialog = (BaseDialogFragment) activity.getFragmentManager().findFragmentByTag(firstPage.getName());
        return dialog == null ? null : dialog.getChildFragmentManager().findFragmentById(ResourceUtils.getIdByName("lg_dialog_container"));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(android.app.Fragment page, String idName) {
        return (T) page.getView().findViewById(ResourceUtils.getIdByName(idName));
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        field(owner, name).set(null, value);
    }

    private static Object getStatic(Class<?> owner, String name) throws Exception {
        return field(owner, name).get(null);
    }
}
