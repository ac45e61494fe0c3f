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
    private static final String[] MODULES = {"com.ss.union.game.sdk.v.ad.VGameAd"};

    @Override
    public void doIt() {
        try {
            for (String module : MODULES) {
                Reflect.onClass(module).call("init", GlobalApplicationUtils.getContext());
            }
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
