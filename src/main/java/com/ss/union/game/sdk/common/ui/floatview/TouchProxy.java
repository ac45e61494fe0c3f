package com.ss.union.game.sdk.common.ui.floatview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 把触摸事件转换为按下 / 拖动 / 抬起回调；移动未超过 touchSlop 的一次触摸视为点击
 */
public class TouchProxy {

    public interface OnTouchEventListener {
        void onDown(int rawX, int rawY);

        void onMove(int rawX, int rawY, int offsetX, int offsetY);

        void onUp(int rawX, int rawY);
    }

    private final OnTouchEventListener listener;
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;
    private boolean dragging;

    public TouchProxy(OnTouchEventListener listener) {
        this.listener = listener;
    }

    /** 返回是否处于拖动中；performClick 为 false 时，未拖动的抬起不触发 v 的点击（事件交由子 View 处理时） */
    boolean onTouchEvent(View v, MotionEvent event, boolean performClick) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = rawX;
                downY = lastY = rawY;
                dragging = false;
                listener.onDown(rawX, rawY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    dragging = Math.abs(rawX - downX) > slop || Math.abs(rawY - downY) > slop;
                }
                if (dragging) {
                    listener.onMove(rawX, rawY, rawX - lastX, rawY - lastY);
                    lastX = rawX;
                    lastY = rawY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onUp(rawX, rawY);
                if (performClick && !dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                boolean wasDragging = dragging;
                dragging = false;
                return wasDragging;
            default:
                break;
        }
        return dragging;
    }
}
