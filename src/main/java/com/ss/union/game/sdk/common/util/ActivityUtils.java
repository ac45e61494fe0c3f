/*
 * Keeps a static list of live activities, with the last one treated as the top, and forwards the
 * application's lifecycle events to callbacks registered here. It also counts started activities
 * to report when the app goes to the foreground or background. init must succeed before the
 * list-based methods are used; it seeds the list by reflection and then installs one application
 * callback. That callback fans out to every LifecycleCallbacks here, the foreground tracker among
 * them. The other methods are standalone helpers for starting activities, unwrapping contexts and
 * switching orientation.
 */
package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ActivityUtils {
    /**
     * Ordered oldest to newest. An activity is appended on resume unless it is already last, and
     * removed on a finishing pause or on destroy. An activity that resumes while not last is
     * appended again, so it can appear more than once; remove drops only its first occurrence. The
     * list stays null until init succeeds, so getTopActivity, getBottomActivity and the callbacks
     * need init first.
     */
    private static List<Activity> activities;
    private static volatile boolean initialized;

    /**
     * Repeat calls do nothing once init has succeeded. When neither the given context nor
     * GlobalApplicationUtils yields one, nothing is set up and a later call can try again.
     */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            context = GlobalApplicationUtils.getContext();
        }
        if (context != null) {
            activities = loadActivitiesFromThread();
            Application applicationContext = (Application) context.getApplicationContext();
            applicationContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Each dispatch iterates over a snapshot copy, so a callback may register or
                    // unregister listeners during the loop without changing the list being walked.
                    LifecycleCallbacks[] callbacksArray = getLifecycleCallbacksArray();
                    if (callbacksArray != null && callbacksArray.length > 0) {
                        for (LifecycleCallbacks callbacks : callbacksArray) {
                            if (callbacks != null) {
                                callbacks.onActivityCreated(activity, savedInstanceState);
                            }
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    LifecycleCallbacks[] callbacksArray = getLifecycleCallbacksArray();
                    if (callbacksArray != null && callbacksArray.length > 0) {
                        for (LifecycleCallbacks callbacks : callbacksArray) {
                            if (callbacks != null) {
                                callbacks.onActivityStarted(activity);
                            }
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    LifecycleCallbacks[] callbacksArray = getLifecycleCallbacksArray();
                    if (callbacksArray != null && callbacksArray.length > 0) {
                        for (LifecycleCallbacks callbacks : callbacksArray) {
                            if (callbacks != null) {
                                callbacks.onActivityResumed(activity);
                            }
                        }
                    }
                    // The resumed activity is pushed only if it is not already the top entry, so
                    // resuming the same activity again does not stack it.
                    if (activities.size() <= 0 || getTopActivity() != activity) {
                        activities.add(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    LifecycleCallbacks[] callbacksArray = getLifecycleCallbacksArray();
                    if (callbacksArray != null && callbacksArray.length > 0) {
                        for (LifecycleCallbacks callbacks : callbacksArray) {
                            if (callbacks != null) {
                                callbacks.onActivityPaused(activity);
                            }
                        }
                    }
                    //删除正在结束的activity
                    if (activity.isFinishing()) {
                        // A paused activity that is not finishing stays in the list and is removed
                        // on destroy.
                        activities.remove(activity);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    LifecycleCallbacks[] callbacksArray = getLifecycleCallbacksArray();
                    if (callbacksArray != null && callbacksArray.length > 0) {
                        for (LifecycleCallbacks callbacks : callbacksArray) {
                            if (callbacks != null) {
                                callbacks.onActivityStopped(activity);
                            }
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    LifecycleCallbacks[] callbacksArray = getLifecycleCallbacksArray();
                    if (callbacksArray != null && callbacksArray.length > 0) {
                        for (LifecycleCallbacks callbacks : callbacksArray) {
                            if (callbacks != null) {
                                callbacks.onActivitySaveInstanceState(activity, outState);
                            }
                        }
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Removal happens before dispatch, so callbacks reacting to the destroy
                    // already see the updated list.
                    if (activities.contains(activity)) {
                        activities.remove(activity);
                    }
                    LifecycleCallbacks[] callbacksArray = getLifecycleCallbacksArray();
                    if (callbacksArray != null && callbacksArray.length > 0) {
                        for (LifecycleCallbacks callbacks : callbacksArray) {
                            if (callbacks != null) {
                                callbacks.onActivityDestroyed(activity);
                            }
                        }
                    }
                }
            });
            // Runs after the list is seeded because it reads getTopActivity to choose the starting
            // count.
            registerForegroundTracker();
            initialized = true;
        }
    }

    public static Activity getTopActivity() {
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    public static Activity getBottomActivity() {
        if (activities.size() > 0) {
            return activities.get(0);
        } else {
            return null;
        }
    }


    /**
     * Reads activity instances held by the framework, through the hidden currentActivityThread,
     * its mActivities map and each record's activity field. Any failure stops the walk and returns
     * what was collected so far, possibly an empty list. The order follows the map's iteration,
     * not launch order.
     */
    private static List<Activity> loadActivitiesFromThread() {
        List<Activity> list = new LinkedList<>();
        Class<?> activityThread = null;
        try {
            activityThread = Class.forName("android.app.ActivityThread");
            Method m = activityThread.getDeclaredMethod("currentActivityThread");
            m.setAccessible(true);
            //获取主线程对象
            Object currentActivityThread = m.invoke(null);
            Field mActivitiesField = activityThread.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map<Object, Object> mActivities = (Map<Object, Object>) mActivitiesField.get(currentActivityThread);
            for (Map.Entry<Object, Object> entry : mActivities.entrySet()) {
                Object activityRecord = entry.getValue();
                Class<?> activityRecordClass = activityRecord.getClass();
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(activityRecord);
                list.add(activity);
            }
        } catch (Throwable e) {

        }
        return list;
    }

    public static void exit() {
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
    }

    /**
     * Guarded by the class lock through the synchronized register, unregister and snapshot
     * methods. Adding the same callback twice makes it run twice.
     */
    private static List<LifecycleCallbacks> lifecycleCallbacks = new ArrayList<>();

    public synchronized static void registerActivityLifecycleCallbacks(LifecycleCallbacks callbacks) {
        lifecycleCallbacks.add(callbacks);
    }

    public synchronized static void unregisterActivityLifecycleCallbacks(LifecycleCallbacks callbacks) {
        lifecycleCallbacks.remove(callbacks);
    }

    /**
     * Returns a copy made under the lock, or null when nothing is registered.
     */
    private synchronized static LifecycleCallbacks[] getLifecycleCallbacksArray() {
        if (lifecycleCallbacks != null && lifecycleCallbacks.size() > 0) {
            return lifecycleCallbacks.toArray(new LifecycleCallbacks[lifecycleCallbacks.size()]);
        }
        return null;
    }

    /**
     * Started but not yet stopped activities. Going from 0 to 1 reports foreground, and going from
     * 1 to 0 reports background.
     */
    private static int foregroundCount;

    /**
     * The starting count is 1 only when an activity is known and the process is in the foreground,
     * so that a later stop brings it back to 0. Example: init runs while activity A is visible, so
     * the count is 1. Home stops A and the count drops to 0, calling onBackground. Returning
     * starts A and the count goes to 1, calling onForeground.
     */
    private static void registerForegroundTracker() {
        if (ActivityUtils.getTopActivity() == null) {
            foregroundCount = 0;
        } else if (ProcessUtils.appIsForeground()){
            foregroundCount = 1;
        } else {
            foregroundCount = 0;
        }
        // Registered on this class's own callback list, so it only gets events through the
        // application callback set up in init.
        registerActivityLifecycleCallbacks(new LifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                foregroundCount++;
                if (foregroundCount == 1) {
                    ForegroundListener[] listeners = getForegroundListenerArray();
                    if (listeners != null && listeners.length > 0) {
                        for (ForegroundListener listener : listeners) {
                            if (listener != null) {
                                listener.onForeground(activity);
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                foregroundCount--;
                if (foregroundCount == 0) {
                    ForegroundListener[] listeners = getForegroundListenerArray();
                    if (listeners != null && listeners.length > 0) {
                        for (ForegroundListener listener : listeners) {
                            if (listener != null) {
                                listener.onBackground();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Guarded by the class lock, like lifecycleCallbacks. Listeners are called on a snapshot taken
     * by getForegroundListenerArray.
     */
    private static List<ForegroundListener> foregroundListeners = new ArrayList<>();

    private synchronized static ForegroundListener[] getForegroundListenerArray() {
        if (foregroundListeners != null && foregroundListeners.size() > 0) {
            return foregroundListeners.toArray(new ForegroundListener[foregroundListeners.size()]);
        }
        return null;
    }

    /**
     * Null listeners are ignored; adding the same listener twice makes it fire twice.
     */
    public synchronized static void registerForegroundListener(ForegroundListener listener) {
        if (listener != null) {
            foregroundListeners.add(listener);
        }
    }

    public synchronized static void unregisterForegroundListener(ForegroundListener listener) {
        foregroundListeners.remove(listener);
    }


    public interface ForegroundListener {
        void onForeground(Activity activity);

        void onBackground();
    }


    /**
     * Has empty bodies for every lifecycle method, so a subclass overrides only the events it
     * needs.
     */
    public static abstract class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    public interface IActivityStartListener {
        void onSuccess();

        void onFail(Throwable throwable);
    }

    /**
     * Starting from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the flag is added
     * when unwrap finds no activity. Returns true and calls onSuccess when startActivity does not
     * throw. A throw is passed to onFail and the method returns false. A null context or intent
     * returns false without calling the listener.
     */
    public static boolean startActivity(Context context, Intent intent, IActivityStartListener listener) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            Activity activity = unwrap(context);
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (listener != null) {
                listener.onSuccess();
            }
            return true;
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onFail(throwable);
            }
            return false;
        }
    }

    /**
     * 是否是竖屏
     */
    public static boolean isPortrait(Context context) {
        // Only ORIENTATION_PORTRAIT counts; landscape and undefined orientations both return
        // false.
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    /**
     * Context to Activity
     */
    public static Activity unwrap(Context context) {
        // Follows getBaseContext through wrappers until it reaches an Activity or a context that
        // is not a wrapper. Example: a theme wrapper around an activity yields that activity. An
        // Application's base is not an Activity, so application contexts yield null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * 修改 Activity 方向 返回旧方向
     * 修改只改变当前方向 Activity 销毁时不会保存
     */
    public static int replaceOrientation(Activity activity, int newOrientation) {
        // The returned value lets a caller restore the old orientation by calling this again with
        // it. When reading or setting fails, SCREEN_ORIENTATION_PORTRAIT is returned instead.
        int oldOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        try {
            oldOrientation = activity.getRequestedOrientation();
            if (oldOrientation != newOrientation) {
                activity.setRequestedOrientation(newOrientation);
            }
        } catch (Exception e) {
            LogUtils.log("ActivityUtils", "replaceOrientation fail: "+ e.getMessage());
            e.printStackTrace();
            oldOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return oldOrientation;
    }
}
