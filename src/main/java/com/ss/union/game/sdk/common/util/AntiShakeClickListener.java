package com.ss.union.game.sdk.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖点击：距上次点击不足 500ms 的点击被忽略
 */
public class AntiShakeClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private final View.OnClickListener origin;
    private long lastClickTime;

    public AntiShakeClickListener(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        if (origin != null) {
            origin.onClick(v);
        }
    }
}
