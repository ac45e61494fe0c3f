package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast，可在任意线程调用，总在主线程显示
 */
public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void toast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                Context context = GlobalApplicationUtils.getContext();
                if (context != null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void toastRes(String stringResName) {
        toast(ResourceUtils.getString(stringResName));
    }
}
