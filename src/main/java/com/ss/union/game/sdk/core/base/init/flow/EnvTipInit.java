/*
 * Flow step that finishes at once outside debug mode. In debug mode it starts automatic detection
 * and shows an environment tip dialog.
 */
package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.AutomaticDetectionMonitor;
import com.ss.union.game.sdk.core.base.dialog.callback.StandardDialogListenerAdapter;
import com.ss.union.game.sdk.core.debug.dialog.DebugEnvTipDialog;

public class EnvTipInit extends FlowItem {
    @Override
    public void doIt() {
        //判断是否是debug环境，正式环境直接结束这个节点
        if (!(ConfigManager.AppConfig.isDebug())) {
            finish();
        } else {
            AutomaticDetectionMonitor.init();
            // The step stays open until the dialog's enhance button is clicked. Other ways of
            // leaving the dialog do not call finish here.
            DebugEnvTipDialog.show(new StandardDialogListenerAdapter() {
                @Override
                public boolean onEnhanceBtnClick(BaseFragment fragment) {
                    EnvTipInit.this.finish();
                    return super.onEnhanceBtnClick(fragment);
                }
            });
        }
    }

    @Override
    public String toString() {
        return "EnvTipInit";
    }
}
