package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起
 */
public class KeyboardUtils {

    public interface OnKeyboardChangeListener {
        void keyboardShow(int height);

        void keyboardHide(int height);
    }

    public static class KeyboardObserver {
        private final View decorView;
        private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        KeyboardObserver(View decorView, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
            this.decorView = decorView;
            this.layoutListener = layoutListener;
        }

        public void release() {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public static KeyboardObserver observeKeyboard(Activity activity, final OnKeyboardChangeListener listener) {
        if (activity == null || listener == null) {
            return null;
        }
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getRootView().getHeight() - rect.bottom;
                // 高度超过屏幕 1/5 视为键盘弹出
                boolean shown = height > decorView.getRootView().getHeight() / 5;
                boolean wasShown = lastHeight > decorView.getRootView().getHeight() / 5;
                if (shown != wasShown) {
                    if (shown) {
                        listener.keyboardShow(height);
                    } else {
                        listener.keyboardHide(lastHeight);
                    }
                }
                lastHeight = height;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return new KeyboardObserver(decorView, layoutListener);
    }
}
