package com.ss.union.game.sdk.core.debug.dialog;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.IPresenter;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;

/**
 * Tells the developer that the SDK runs with its debug switch on; its one button ends the tip.
 */
public class DebugEnvTipDialog extends BaseFragment<StandardDialogListenerAdapter, IPresenter> {
    private View enhanceButton;

    public static void show(StandardDialogListenerAdapter listener) {
        DebugEnvTipDialog dialog = new DebugEnvTipDialog();
        dialog.setCallback(listener);
        new OperationBuilder(dialog).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_debug_env_tip";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        enhanceButton = findViewById("lg_debug_env_tip_btn");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        enhanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getCallback().onEnhanceBtnClick(DebugEnvTipDialog.this)) {
                    close();
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
