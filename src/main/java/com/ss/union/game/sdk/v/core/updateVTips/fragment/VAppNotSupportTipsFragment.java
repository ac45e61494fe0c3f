package com.ss.union.game.sdk.v.core.updateVTips.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.beltaren.buyout.chapterad.common.ProviderUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.util.AdLogger;

/**
 * 摸摸鱼app未安装或版本过低时的弹窗：去应用商店下载最新版，或关闭
 */
public class VAppNotSupportTipsFragment extends BaseFragment<VAppNotSupportTipsFragment.OnItemClick, IPresenter> {

    public interface OnItemClick {
        void close();
    }

    private View closeButton;
    private View downloadButton;

    public static void show(OnItemClick onItemClick) {
        VAppNotSupportTipsFragment fragment = new VAppNotSupportTipsFragment();
        fragment.setCallback(onItemClick);
        new OperationBuilder(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_v_app_not_support_tips";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        closeButton = findViewById("lg_v_tips_close");
        downloadButton = findViewById("lg_v_tips_download");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventReporter.reportAdFail("close");
                closeWithCallback();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventReporter.reportAdFail("download");
                openStore();
                closeWithCallback();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    private void openStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ProviderUtils.HOST_PACKAGE));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalApplicationUtils.getContext().startActivity(intent);
        } catch (Throwable e) {
            AdLogger.log("open app store fail " + e.getMessage());
        }
    }

    /** 关闭弹窗并通知回调 */
    private void closeWithCallback() {
        OnItemClick callback = getCallback();
        close();
        if (callback != null) {
            callback.close();
        }
    }
}
