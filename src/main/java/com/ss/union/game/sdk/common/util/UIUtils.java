package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 尺寸与点击区域
 */
public class UIUtils {

    public static int dip2Px(float dp) {
        Context context = GlobalApplicationUtils.getContext();
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** 通过父布局的 TouchDelegate 向四周扩大点击区域 dp */
    public static void expandClickRegion(final View view, final int dp) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int px = dip2Px(dp);
                rect.left -= px;
                rect.top -= px;
                rect.right += px;
                rect.bottom += px;
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
