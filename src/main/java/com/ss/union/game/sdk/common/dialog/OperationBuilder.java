package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * 在顶层 Activity 上以全屏 BaseDialogFragment 展示一个 BaseFragment
 */
public class OperationBuilder {

    public enum Animation {
        /** 从右侧滑入 */
        RIGHT
    }

    private final BaseFragment fragment;
    private boolean cancelable = false;
    private Animation animation;

    public OperationBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public OperationBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OperationBuilder animation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public void show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            LogUtils.log("OperationBuilder", "show fail: no activity");
            return;
        }
        BaseDialogFragment dialog = BaseDialogFragment.newInstance(fragment, animation);
        dialog.setCancelable(cancelable);
        try {
            dialog.show(activity.getFragmentManager(), fragment.getClass().getName());
        } catch (Throwable e) {
            LogUtils.log(e, "OperationBuilder show fail");
        }
    }
}
