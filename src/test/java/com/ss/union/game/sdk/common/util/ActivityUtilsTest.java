package com.ss.union.game.sdk.common.util;

import static com.ss.union.game.sdk.core.CoreTestSupport.get;
import static com.ss.union.game.sdk.core.CoreTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {
    private Application app;

    @Before
    public void resetStaticState() throws Exception {
        // Static fields outlive the Application of the previous test in this sandbox.
        set(ActivityUtils.class, null, "initialized", false);
        set(ActivityUtils.class, null, "activities", null);
        ((List<?>) get(ActivityUtils.class, null, "lifecycleCallbacks")).clear();
        ((List<?>) get(ActivityUtils.class, null, "foregroundListeners")).clear();
        app = RuntimeEnvironment.getApplication();
        GlobalApplicationUtils.init(app);
    }

    @Test
    public void tracksTopAndBottomActivityAndExitFinishesAll() {
        ActivityUtils.init(null);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();

        assertSame(first, ActivityUtils.getBottomActivity());
        assertSame(second.get(), ActivityUtils.getTopActivity());

        second.pause().stop().destroy();
        assertSame(first, ActivityUtils.getTopActivity());

        ActivityUtils.exit();
        assertTrue(first.isFinishing());
    }

    @Test
    public void lifecycleAndForegroundListenersFireOnceAfterRepeatedInit() {
        ActivityUtils.init(app);
        ActivityUtils.init(app);
        final List<String> events = new ArrayList<>();
        ActivityUtils.LifecycleCallbacks callbacks = new ActivityUtils.LifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                events.add("created");
            }
        };
        ActivityUtils.ForegroundListener listener = new ActivityUtils.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onBackground() {
                events.add("background");
            }
        };
        ActivityUtils.registerActivityLifecycleCallbacks(callbacks);
        ActivityUtils.registerForegroundListener(listener);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        assertEquals(Arrays.asList("created", "foreground", "background"), events);

        ActivityUtils.unregisterActivityLifecycleCallbacks(callbacks);
        ActivityUtils.unregisterForegroundListener(listener);
        controller.start();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(3, events.size());
    }

    @Test
    public void startActivityFromApplicationAddsNewTask() {
        final List<String> results = new ArrayList<>();
        boolean started = ActivityUtils.startActivity(app, new Intent(Intent.ACTION_VIEW),
                new ActivityUtils.IActivityStartListener() {
                    @Override
                    public void onSuccess() {
                        results.add("success");
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        results.add("fail");
                    }
                });

        assertTrue(started);
        assertEquals(Arrays.asList("success"), results);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(ActivityUtils.startActivity(app, null, null));
    }
}
