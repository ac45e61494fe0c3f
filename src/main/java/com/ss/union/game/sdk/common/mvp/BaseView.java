package com.ss.union.game.sdk.common.mvp;

/**
 * MVP 视图
 */
public interface BaseView {
}
