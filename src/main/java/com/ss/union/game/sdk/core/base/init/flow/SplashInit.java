package com.ss.union.game.sdk.core.base.init.flow;

import android.content.Context;

import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.init.GameSdkCoreInit;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.base.init.status.InitErrorCode;

/**
 * Brings up the SDK's core services (GameSdkCoreInit, which runs once): first step of the full init
 * and the whole of the auto-init at application start.
 */
public class SplashInit extends FlowItem {
    private final Context context;

    public SplashInit(Context context) {
        this.context = context;
    }

    @Override
    public void doIt() {
        try {
            GameSdkCoreInit.init(context);
        } catch (Throwable e) {
            SdkInitializer.onFailure(InitErrorCode.INVALID_PARAM_CODE, InitErrorCode.INVALID_PARAM_MESSAGE + " , " + this + ": " + e);
            return;
        }
        finish();
    }

    @Override
    public String toString() {
        return "SplashInit";
    }
}
