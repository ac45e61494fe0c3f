/*
 * Plain FrameLayout that inflates nothing itself and forwards configuration changes to one
 * optional listener.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 在{@link android.app.Activity}设置了{@code android:configChanges="orientation|screenSize|smallestScreenSize|screenLayout"}
 * 但是活动中需要响应配置信息变化的情况下，可选择继承该类来响应屏幕方向变化
 */
public class LGScreenOrientationFrameLayout extends FrameLayout {
    private ScreenOrientationListener listener;

    public LGScreenOrientationFrameLayout(Context context) {
        this(context, null);
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The listener runs after the framework's own handling and receives the full new
        // Configuration, not only the orientation.
        if (null != listener) {
            listener.onOrientationChanged(newConfig);
        }
    }

    public void setScreenOrientationListener(ScreenOrientationListener listener) {
        // Only one listener is held: a later call replaces the earlier one, and null removes it.
        this.listener = listener;
    }

    public interface ScreenOrientationListener {
        void onOrientationChanged(Configuration newConfig);
    }
}
