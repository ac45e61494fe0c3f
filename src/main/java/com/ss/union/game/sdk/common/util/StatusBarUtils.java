package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtils {

    public static int getStatusBarHeight() {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : UIUtils.dip2Px(24);
    }
}
