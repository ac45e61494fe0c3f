package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 悬浮 View 的根布局：允许拖动时把触摸事件交给 TouchProxy，拖动开始后拦截子 View 的事件
 */
public class NoScrollFrameLayout extends FrameLayout {
    private TouchProxy touchProxy;
    private boolean slideEnabled = true;

    public NoScrollFrameLayout(Context context) {
        super(context);
    }

    public void setTouchProxy(TouchProxy touchProxy) {
        this.touchProxy = touchProxy;
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchProxy != null && slideEnabled) {
            return touchProxy.onTouchEvent(this, ev, false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchProxy != null && slideEnabled) {
            touchProxy.onTouchEvent(this, event, true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
