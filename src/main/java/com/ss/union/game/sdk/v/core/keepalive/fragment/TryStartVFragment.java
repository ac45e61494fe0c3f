package com.ss.union.game.sdk.v.core.keepalive.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beltaren.buyout.chapterad.common.ProviderUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.util.AdLogger;
import com.ss.union.game.sdk.v.ad.util.AdVersionChecker;

/**
 * 摸摸鱼app未运行时的弹窗：请用户启动摸摸鱼，或关闭放弃
 */
public class TryStartVFragment extends BaseFragment<TryStartVFragment.OnItemClick, IPresenter> {

    public interface OnItemClick {
        /** 用户放弃，或摸摸鱼启动失败 */
        void close();

        /** 摸摸鱼已启动 */
        void startVSuccess();

        /** 摸摸鱼版本过低 */
        void remindUpdateVApp();
    }

    private View closeButton;
    private View startButton;

    public static void show(OnItemClick onItemClick) {
        TryStartVFragment fragment = new TryStartVFragment();
        fragment.setCallback(onItemClick);
        new OperationBuilder(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_try_start_v";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        closeButton = findViewById("lg_try_start_v_close");
        startButton = findViewById("lg_try_start_v_start");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventReporter.reportGiveUpReward("close");
                OnItemClick callback = getCallback();
                close();
                if (callback != null) {
                    callback.close();
                }
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemClick callback = getCallback();
                close();
                if (callback != null) {
                    startV(callback);
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    private void startV(OnItemClick callback) {
        Context context = GlobalApplicationUtils.getContext();
        AdVersionChecker.init(context);
        if (!AdVersionChecker.isVersionSupported()) {
            callback.remindUpdateVApp();
            return;
        }
        Intent intent = AppUtils.getLaunchIntentForPackage(context, ProviderUtils.HOST_PACKAGE);
        if (intent == null) {
            AdLogger.log("v app has no launch intent");
            callback.close();
            return;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            AdLogger.log("start v app fail " + e.getMessage());
            callback.close();
            return;
        }
        callback.startVSuccess();
    }
}
