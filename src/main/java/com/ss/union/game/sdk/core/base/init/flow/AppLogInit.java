/*
 * Flow step that runs AppLog setup and then waits. It completes only when the registered listener
 * reports a device or install id change, and it ignores the ids themselves.
 */
package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.applog.AppLogIdUpdateListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.applog.AppLogSetup;

public class AppLogInit extends FlowItem {
    @Override
    public void doIt() {
        AppLogSetup.init();
        AppLogManager.getInstance().registerIdUpdateListener(new AppLogIdUpdateListener() {
            @Override
            public void onIdChanged(String newDeviceId, String newInstallId) {
                finish();
            }
        });
    }

    @Override
    public String toString() {
        return "AppLogInit";
    }
}
