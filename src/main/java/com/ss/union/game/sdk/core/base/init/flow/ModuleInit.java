package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.common.util.reflect.Reflect;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.base.init.status.InitErrorCode;

/**
 * Starts the SDK's modules that nothing else starts, each through its private static init(Context):
 * the V ad module.
 */
public class ModuleInit extends FlowItem {
    @Override
    public void doIt() {
        try {
            Reflect.onClass("com.ss.union.game.sdk.v.ad.VGameAd").call("init", GlobalApplicationUtils.getContext());
        } catch (Throwable e) {
            SdkInitializer.onFailure(InitErrorCode.INVALID_PARAM_CODE, InitErrorCode.INVALID_PARAM_MESSAGE + " , " + this + ": " + e);
            return;
        }
        finish();
    }

    @Override
    public String toString() {
        return "ModuleInit";
    }
}
