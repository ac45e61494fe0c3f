package com.ss.union.game.sdk.common.ui.floatview;

/**
 * 悬浮 View 跟随宿主 Activity 的生命周期
 */
public interface IFloatView {
    void onResumed();

    void onPaused();

    void onDestroyed();
}
