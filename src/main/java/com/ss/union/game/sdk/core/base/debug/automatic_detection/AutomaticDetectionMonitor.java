/*
 * Puts a detection float button on the app's bottom activity once there is one whose class is not
 * blacklisted, and adds the button again whenever an activity of that same class is created.
 * init() first adds the splash-effect package to a static blacklist. runOnBottomActivity then
 * checks the bottom activity again every second on the main thread until one qualifies. Blacklist
 * entries match any part of the activity's class name.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.common.ui.floatview.FloatIntent;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.ui.DetectionFloatView;

import java.util.ArrayList;
import java.util.List;

// SDK调试工具入口
public class AutomaticDetectionMonitor {
    private static List<String> blackListActivityName = new ArrayList<>(); // 不需要检测步骤，不会弹出检测按钮的页面

    public static void init() {
        // Entries are matched as substrings, so this package prefix excludes every activity class
        // under it.
        insertBlackListActivityName("com.ss.union.game.sdk.core.splashEffect");
        runOnBottomActivity(new BottomActivityCallback() {
            @Override
            public void onBottomActivity(Activity bottomActivity) {
                FloatViewManager.getInstance().create(createDetectionFloatView(bottomActivity, 0, 0));
                // The class name is captured here; the callback below compares with equals, so
                // only activities of exactly this class get a new button, and no blacklist check
                // is made for them.
                String className = bottomActivity.getComponentName().getClassName();
                // 与底部页面同类的Activity再次创建时，重新添加检测按钮
                ActivityUtils.registerActivityLifecycleCallbacks(new ActivityUtils.LifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);
                        if (activity.getComponentName().getClassName().equals(className)) {
                            FloatViewManager.getInstance().create(createDetectionFloatView(activity, 0, 0));
                        }
                    }
                });
            }
        });
    }

    public static void insertBlackListActivityName(String name) {
        if (!blackListActivityName.contains(name)) {
            blackListActivityName.add(name);
        }
    }

    // 检测按钮
    private static FloatIntent createDetectionFloatView(Activity activity, int marginX, int marginY) {
        return new FloatIntent(activity, DetectionFloatView.class).setX(marginX).setY(marginY);
    }

    private interface BottomActivityCallback {
        void onBottomActivity(Activity bottomActivity);
    }

    // 在底部页面上执行回调，页面不存在或在名单内时每秒重试
    private static void runOnBottomActivity(BottomActivityCallback callback) {
        Activity bottomActivity = ActivityUtils.getBottomActivity();
        // A missing bottom activity and a blacklisted one both fall through to a retry, and there
        // is no retry limit, so checks continue until one qualifies.
        if (bottomActivity != null && !currentActivityInBlackList(bottomActivity.getComponentName().getClassName())) {
            callback.onBottomActivity(bottomActivity);
            return;
        }
        MainThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An exception from the retried lookup or from the callback is swallowed, and no
                // further retry is posted after it.
                try {
                    AutomaticDetectionMonitor.runOnBottomActivity(callback);
                } catch (Exception e) {
                }
            }
        }, 1000L);
    }

    // 判断当前页面是否在不需要自动检测的名单内
    private static boolean currentActivityInBlackList(String className) {
        for (int i = 0; i < blackListActivityName.size(); i++) {
            // Substring test: a class name such as com.ss.union.game.sdk.core.splashEffect.X
            // contains the blacklisted package and is skipped.
            if (className.contains(blackListActivityName.get(i))) {
                return true;
            }
        }
        return false;
    }
}
