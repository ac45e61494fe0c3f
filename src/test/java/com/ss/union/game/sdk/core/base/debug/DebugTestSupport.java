package com.ss.union.game.sdk.core.base.debug;

import static com.ss.union.game.sdk.core.CoreTestSupport.get;
import static com.ss.union.game.sdk.core.CoreTestSupport.set;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ss.union.game.sdk.common.ui.floatview.NoScrollFrameLayout;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.impl.LGDetectionImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkbackend.SdkBackendServer;

/** Debug-tool tests: fresh ActivityUtils, SDK settings in debug, the backend stand-in. */
public final class DebugTestSupport {
    public static SdkBackendServer start() throws Exception {
        set(ActivityUtils.class, null, "initialized", false);
        set(ActivityUtils.class, null, "activities", null);
        ((List<?>) get(ActivityUtils.class, null, "lifecycleCallbacks")).clear();
        SdkBackendServer server = CoreTestSupport.startSdk();
        setDebug(true);
        ActivityUtils.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Debug off, recorded detection results dropped. */
    public static void stop() throws Exception {
        setDebug(false);
        for (String name : new String[]{"detectionItems", "adKeywordFlags"}) {
            ((Map<?, ?>) get(LGDetectionImpl.class, LGDetectionImpl.getInstance(), name)).clear();
        }
    }

    public static void setDebug(boolean debug) throws Exception {
        set(ConfigManager.AppConfig.class, null, "mIsDebug", debug);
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

    /** One touch event of that action at (x, y) on the view, now. */
    public static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(android.app.Fragment page, String idName) {
        return (T) page.getView().findViewById(ResourceUtils.getIdByName(idName));
    }
}
