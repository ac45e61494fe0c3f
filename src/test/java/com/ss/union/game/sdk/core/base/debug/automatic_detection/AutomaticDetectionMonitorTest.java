package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import static com.ss.union.game.sdk.core.base.debug.DebugTestSupport.floatViews;
import static com.ss.union.game.sdk.core.base.debug.DebugTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.DebugTestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AutomaticDetectionMonitorTest {
    public static class SplashEffectActivity extends Activity {
    }

    @Before
    public void setUp() throws Exception {
        DebugTestSupport.start();
    }

    @After
    public void tearDown() throws Exception {
        DebugTestSupport.stop();
    }

    @Test
    public void buttonWaitsForANonBlacklistedBottomActivityAndFollowsItsRecreation() {
        AutomaticDetectionMonitor.insertBlackListActivityName("SplashEffectActivity");
        ActivityController<SplashEffectActivity> splash = Robolectric.buildActivity(SplashEffectActivity.class).setup();
        AutomaticDetectionMonitor.init();
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(floatViews(splash.get()).isEmpty());
        assertTrue(floatViews(game.get()).isEmpty());

        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, floatViews(game.get()).size());

        // a new activity of that class gets its own button
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, floatViews(again).size());
        assertEquals(1, floatViews(game.get()).size());
    }

    @Test
    public void buttonCanBeDraggedAndSnapsToTheNearestEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutomaticDetectionMonitor.init();
        shadowOf(Looper.getMainLooper()).idle();
        View button = floatViews(activity).get(0);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, screenWidth / 2 + 40, 200);
        touch(button, MotionEvent.ACTION_UP, screenWidth / 2 + 40, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(screenWidth - button.getWidth() - UIUtils.dip2Px(8), params.x);
        assertEquals(190, params.y);

        touch(button, MotionEvent.ACTION_DOWN, 200, 200);
        touch(button, MotionEvent.ACTION_MOVE, 20, 200);
        touch(button, MotionEvent.ACTION_UP, 20, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(UIUtils.dip2Px(8), params.x);
    }
}
