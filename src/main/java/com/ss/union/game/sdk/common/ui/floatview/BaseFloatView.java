/*
 * Shows a draggable floating view in the host activity's own window through WindowManager, and
 * parks it half off-screen at the nearest side edge. Calls must run in order: attachIntent stores
 * the activity and builds the root view and WindowManager, onCreateView fills and measures the
 * content and sets the window parameters, and onViewCreated adds the window and starts following
 * the activity lifecycle. TouchProxy turns touches into onDown, onMove and onUp. All positioning
 * works on the shared wlp, which onMove, animateX and hideToEdge change and then push to the
 * window.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.lang.ref.WeakReference;

/**
 * android floatView 封装
 */
public abstract class BaseFloatView implements IFloatView, TouchProxy.OnTouchEventListener {
    /**
     * Gap in dp between the view and the right screen edge when it is first placed; dp2px converts
     * it in initWindowLayoutParams.
     */
    public static final int SCREEN_MARGIN_LEFT_RIGHT_DP = 8;
    public static final int SCREEN_MARGIN_TOP_BOTTOM_DP = 8;
    protected FloatIntent mFloatIntent;
    protected Activity mAct;
    /**
     * 悬浮球view
     */
    protected NoScrollFrameLayout mRoot;
    /**
     * 浮窗WindowManager.LayoutParams参数
     */
    protected WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
    /**
     * 悬浮View状态持久化
     */
    protected IFloatViewState mFloatViewState;
    private static final int DEFAULT_MOVE_ANIMATION_TIME = 100;

    /**
     * The one move animation currently running; animateX replaces it, and releaseAnimator cancels
     * it and clears it back to null.
     */
    private Animator mAnimator;
    private Interpolator mInterpolator = new DecelerateInterpolator();
    /**
     * Runs on the main looper, so the delayed hide runs on the UI thread.
     * removeCallbacksAndMessages(null) on it drops every pending post, not only the hide.
     */
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Milliseconds of idle time before hideHalfAfterDelayTime moves the view half off-screen.
     */
    private static final int DEFAULT_HIDE_DELAY_TIME = 2000;

    /**
     * attachIntent hands this proxy to the root layout, which feeds touches through it back into
     * onDown, onMove and onUp here.
     */
    protected TouchProxy mTouchProxy = new TouchProxy(this);
    private WindowManager mWindowManager;
    private boolean slideEnabled = true;
    /**
     * Full display size in pixels, read in initWindowLayoutParams. It sets the first position, and
     * hideHalf and hideToEdge use it to pick and place the edge.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Becomes true only when addView in onViewCreated succeeds; onDestroyed removes the window
     * only when it is set. attachView does not set it.
     */
    private boolean mAttached = false;
    /**
     * When true, onViewCreated registers FloatLifecycleCallbacks so that the activity's resume,
     * pause and destroy reach this view.
     */
    private boolean mListenLifecycle = true;

    /**
     * 获取屏幕真实宽度, 取不到WindowManager时使用DisplayMetrics
     */
    public static int getScreenWidth(Activity act) {
        // getRealSize gives the whole display, system bar areas included; the DisplayMetrics
        // fallback is used only when no WindowManager is returned.
        WindowManager windowManager = ((WindowManager) (act.getSystemService(Context.WINDOW_SERVICE)));
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return point.x;
        } else {
            return act.getResources().getDisplayMetrics().widthPixels;
        }
    }

    /**
     * 获取屏幕真实高度, 取不到WindowManager时使用DisplayMetrics
     */
    public static int getScreenHeight(Activity act) {
        WindowManager windowManager = ((WindowManager) (act.getSystemService(Context.WINDOW_SERVICE)));
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return point.y;
        } else {
            return act.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Must run before the other setup steps. createFloatViewStateManager runs before
     * parseFloatIntent, so an override of it cannot use mAct or mFloatIntent yet. The root layout
     * and WindowManager need the mAct that parseFloatIntent has just set.
     */
    protected void attachIntent(FloatIntent intent) {
        mFloatViewState = createFloatViewStateManager();
        parseFloatIntent(intent);
        mRoot = new NoScrollFrameLayout(mAct);
        mRoot.setTouchProxy(mTouchProxy);
        mWindowManager = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);
    }


    /**
     * setContent has to fill mRoot before initWindowLayoutParams measures it, since the first
     * position is worked out from the measured size. The hook then lets a subclass adjust wlp
     * before the window is added.
     */
    protected void onCreateView() {
        setContent();
        initWindowLayoutParams();
        onWindowLayoutParamsCreated();
    }

    /**
     * If addView throws, the error is only logged and mAttached stays false. The lifecycle
     * callbacks are still registered. They keep only weak references, so the application does not
     * keep this view or the activity alive.
     */
    protected void onViewCreated() {
        try {
            mWindowManager.addView(mRoot, wlp);
            mAttached = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.log(getTag(), "add  " + getTag());
        }
        if (mListenLifecycle) {
            mAct.getApplication().registerActivityLifecycleCallbacks(new FloatLifecycleCallbacks(mAct, this));
        }
    }

    /**
     * Adds the window again with the current wlp and ignores any failure. It does not change
     * mAttached.
     */
    protected void attachView() {
        try {
            mWindowManager.addView(mRoot, wlp);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Sends the current wlp to the window. animateX calls it on every animation frame; a failure
     * is logged and the frame is skipped.
     */
    protected void updateView() {
        try {
            mWindowManager.updateViewLayout(mRoot, wlp);
        } catch (Throwable throwable) {
            LogUtils.log(Log.ERROR, getTag(), "updateView fail: " + throwable.getMessage(), throwable);
        }
    }

    protected abstract void setContent();

    /**
     * mRoot must already exist, which means attachIntent has run.
     */
    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
        this.mRoot.setSlideEnabled(slideEnabled);
    }

    protected abstract IFloatViewState createFloatViewStateManager();

    /**
     * An override that reads more from the intent still needs mAct set here, because attachIntent
     * builds the root and the WindowManager from it right after.
     */
    protected void parseFloatIntent(FloatIntent intent) {
        this.mFloatIntent = intent;
        this.mAct = intent.activity;
    }

    protected void onWindowLayoutParamsCreated() {

    }

    /**
     * The window is an application window tied to the activity. It is not focusable, so keys and
     * the soft keyboard stay with the game, and it may extend past the screen. Start position:
     * right edge less the margin, centred at one third of the height. Example: a 1080x1920 screen,
     * a 150x150 root and a margin of 24px gives x = 1080-150-24 = 906 and y = 640-75 = 565.
     */
    protected void initWindowLayoutParams() {
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wlp.format = PixelFormat.RGBA_8888;
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        wlp.gravity = Gravity.LEFT | Gravity.TOP;
        mScreenWidth = getScreenWidth(mAct);
        mScreenHeight = getScreenHeight(mAct);
        //wrap_content需要手动测量(因为传递0,所以无所谓specMode)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        mRoot.measure(widthSpec, heightSpec);
        wlp.x = mScreenWidth - mRoot.getMeasuredWidth() - dp2px(SCREEN_MARGIN_LEFT_RIGHT_DP);
        wlp.y = mScreenHeight / 3 - mRoot.getMeasuredHeight() / 2;
    }

    /**
     * Called by FloatLifecycleCallbacks when the owning activity resumes. The window stays added,
     * and only the root's visibility changes.
     */
    @Override
    public void onResumed() {
        try {
            mRoot.setVisibility(View.VISIBLE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.log(Log.ERROR, getTag(), "show fail " + getTag(), throwable);
        }
    }

    /**
     * GONE hides the view while the activity is paused, and onResumed shows it again.
     */
    @Override
    public void onPaused() {
        try {
            mRoot.setVisibility(View.GONE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.log(Log.ERROR, getTag(), "hide fail" + getTag(), throwable);
        }
    }

    /**
     * Clears pending hides, removes the window if it was added, stops any animation and drops the
     * activity and intent references. After this, calls that need mAct will fail.
     */
    @Override
    public void onDestroyed() {
        try {
            //取消延时隐藏action
            mUiHandler.removeCallbacksAndMessages(null);
            if (mAttached) {
                mWindowManager.removeViewImmediate(mRoot);
            }
            //取消动画
            releaseAnimator();
            mAct = null;
            mFloatIntent = null;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.log(Log.ERROR, getTag(), "destroy fail" + getTag(), throwable);
        }
    }

    @Override
    public void onUp(int rawX, int rawY) {
    }

    /**
     * Drag offsets add up in wlp. onPreViewMoveUp sees the new position before the window moves,
     * so a subclass can clamp wlp there; onAfterViewMoveUp runs once the window has moved.
     */
    @Override
    public void onMove(int rawX, int rawY, int offsetX, int offsetY) {
        wlp.x += offsetX;
        wlp.y += offsetY;
        onPreViewMoveUp(wlp.x, wlp.y);
        mWindowManager.updateViewLayout(mRoot, wlp);
        onAfterViewMoveUp(wlp.x, wlp.y);
    }

    public void onPreViewMoveUp(int newX, int newY) {
    }

    public void onAfterViewMoveUp(int newX, int newY) {
    }


    protected int getDefaultHideDelayTime() {
        return DEFAULT_HIDE_DELAY_TIME;
    }

    public View getRootView() {
        return mRoot;
    }

    /**
     * Tries immediate removal first and falls back to the ordinary removeView; failures of both
     * are ignored.
     */
    protected void detachView() {
        try {
            mWindowManager.removeViewImmediate(mRoot);
        } catch (Throwable throwable) {
            try {
                mWindowManager.removeView(mRoot);
            } catch (Throwable throwable2) {
            }
        }
    }


    protected long getMoveAnimationTime() {
        return DEFAULT_MOVE_ANIMATION_TIME;
    }

    protected String getTag() {
        return "BaseFloatView";
    }

    /**
     * Posts a hide after getDefaultHideDelayTime ms. onDown and onDestroyed clear every pending
     * post, so touching the view cancels it.
     */
    protected void hideHalfAfterDelayTime() {
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideHalf(0);
            }
        }, getDefaultHideDelayTime());
    }

    /**
     * wlp.x is the view's left edge, so it is compared with half the screen width. Example: on a
     * 1080px screen, x = 400 is below 540, so the view slides to the left edge.
     */
    protected void hideHalf(int delayTime) {
        if (wlp.x < mScreenWidth / 2) {
            hideToEdge(true, delayTime);
        } else {
            hideToEdge(false, delayTime);
        }
    }

    /**
     * The position is saved before sliding, so the stored x and y are the visible spot and not the
     * half-hidden one. FLAG_LAYOUT_NO_LIMITS, which onDown clears, is set again so the window may
     * cross the screen edge. Targets for a 150px-wide root on a 1080px screen: left -75, right
     * 1080-75 = 1005.
     */
    private void hideToEdge(boolean left, int delayTime) {
        if (mFloatViewState != null) {
            mFloatViewState.saveX(wlp.x);
            mFloatViewState.saveY(wlp.y);
        }
        wlp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        int x = left ? -mRoot.getWidth() / 2 : mScreenWidth - mRoot.getWidth() / 2;
        animateX(x, delayTime);
    }

    protected Animator animateX(int targetX) {
        return animateX(targetX, 0);
    }

    /**
     * Any earlier animation is cancelled first, so only one runs at a time. Each frame places x at
     * startX plus the interpolated fraction of the distance. Example: 906 to 1005 at fraction 0.5
     * gives 906 + 49.5, which is cut to 955. The set applies the decelerate interpolator, the move
     * duration (100 ms by default) and the start delay.
     */
    protected Animator animateX(final int targetX, long delayTime) {
        releaseAnimator();
        final int startX = wlp.x;
        ValueAnimator animator = ValueAnimator.ofInt(startX, targetX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction() * (targetX - startX);
                wlp.x = (int) (startX + value);
                updateView();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.setInterpolator(mInterpolator);
        animatorSet.setDuration(getMoveAnimationTime());
        animatorSet.setStartDelay(delayTime);
        animatorSet.start();
        mAnimator = animatorSet;
        return animatorSet;
    }

    protected void onSaveInstanceState() {

    }

    protected void onRestoreInstanceState() {

    }

    /**
     * Clearing FLAG_LAYOUT_NO_LIMITS keeps the window within the screen while it is dragged; the
     * change takes effect at the next updateViewLayout in onMove. An edge animation in progress
     * and a pending delayed hide are both stopped.
     */
    @Override
    public void onDown(int rawX, int rawY) {
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        releaseAnimator();
        //取消延时隐藏action
        releaseDelayRunnable();
    }

    /**
     * Listeners are removed before cancel so the cancel fires no end or cancel callbacks.
     */
    protected void releaseAnimator() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    protected void releaseDelayRunnable() {
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }
    }

    protected final int dp2px(int dp) {
        return UIUtils.dip2Px(dp);
    }

    /**
     * Forwards resume, pause and destroy of the one activity that showed the view, matched by
     * identity, to that view. Both references are weak, so this application-level registration
     * does not keep either of them alive.
     */
    private static class FloatLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private WeakReference<IFloatView> viewRef;
        private WeakReference<Activity> activityRef;

        public FloatLifecycleCallbacks(Activity activity, IFloatView view) {
            viewRef = new WeakReference<>(view);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activityRef == null || activityRef.get() != activity) {
                return;
            }
            IFloatView view = viewRef.get();
            if (view != null) {
                view.onResumed();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activityRef == null || activityRef.get() != activity) {
                return;
            }
            IFloatView view = viewRef.get();
            if (view != null) {
                view.onPaused();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Events from any other activity are ignored.
            if (activityRef == null || activityRef.get() != activity) {
                return;
            }
            IFloatView view = viewRef.get();
            if (view != null) {
                try {
                    view.onDestroyed();
                } catch (Exception e) {
                    LogUtils.log("float View destroy fail:" + e.getMessage());
                }

            }
            // Unregisters itself once the matching activity is destroyed, so a callback does not
            // outlive its view.
            if (activity != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }


}
