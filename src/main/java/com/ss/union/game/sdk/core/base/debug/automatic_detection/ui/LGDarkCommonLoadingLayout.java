/*
 * Dark loading panel whose icon spins while a request is pending. The report fragment calls
 * startAnimation when it shows this panel and stopAnimation when it switches to any other.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

public class LGDarkCommonLoadingLayout extends BaseCommonLayout {
    private ImageView loadingIcon;
    private TextView titleView;
    private TextView descriptionView;
    /**
     * Created on the first startAnimation and kept, so it stays bound to the icon that bindViews
     * found at that time.
     */
    ObjectAnimator animator;

    public LGDarkCommonLoadingLayout(Context context) {
        this(context, null);
    }

    public LGDarkCommonLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGDarkCommonLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        loadingIcon = findViewByName("lg_dark_common_loading_view");
        titleView = findViewByName("lg_dark_common_loading_tv_title");
        descriptionView = findViewByName("lg_dark_common_loading_tv_description");
    }

    @Override
    public String getLayoutName() {
        return "lg_dark_common_loading_layout";
    }

    public void startAnimation() {
        if (null == animator) {
            animator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 359f);
        }
        // These settings are reapplied on every start: one turn from 0 to 359 degrees every 600 ms
        // at constant speed, restarting from 0 repeatedly until stopAnimation cancels it.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(600);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopAnimation() {
        // Does nothing if startAnimation was never called or if the animator is not running.
        if (null != animator) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }
}
