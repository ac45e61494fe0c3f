package com.ss.union.game.sdk.common.ui.floatview;

/**
 * 悬浮 View 位置持久化
 */
public interface IFloatViewState {
    void saveX(int x);

    void saveY(int y);
}
