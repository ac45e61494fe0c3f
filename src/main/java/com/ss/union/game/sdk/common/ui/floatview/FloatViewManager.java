package com.ss.union.game.sdk.common.ui.floatview;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * 创建悬浮 View 并挂到 FloatIntent 指定的 Activity 上（须在主线程调用）
 */
public class FloatViewManager {
    private static final FloatViewManager INSTANCE = new FloatViewManager();

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    /** 失败时返回 null */
    public BaseFloatView create(FloatIntent intent) {
        if (intent == null || intent.activity == null || intent.viewClass == null) {
            return null;
        }
        try {
            BaseFloatView view = intent.viewClass.getDeclaredConstructor().newInstance();
            view.attachIntent(intent);
            view.onCreateView();
            view.onViewCreated();
            return view;
        } catch (Throwable e) {
            LogUtils.log(e, "create float view fail");
            return null;
        }
    }
}
