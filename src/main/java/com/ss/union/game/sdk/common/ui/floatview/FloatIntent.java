package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;

/**
 * 描述要创建的悬浮 View：所在 Activity、View 类型与 x / y
 */
public class FloatIntent {
    public Activity activity;
    public Class<? extends BaseFloatView> viewClass;
    public int x;
    public int y;

    public FloatIntent(Activity activity, Class<? extends BaseFloatView> viewClass) {
        this.activity = activity;
        this.viewClass = viewClass;
    }

    public FloatIntent setX(int x) {
        this.x = x;
        return this;
    }

    public FloatIntent setY(int y) {
        this.y = y;
        return this;
    }
}
