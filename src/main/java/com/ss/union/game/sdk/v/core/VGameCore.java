package com.ss.union.game.sdk.v.core;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;

/**
 * The SDK core as the V modules see it.
 */
public class VGameCore {
    public static boolean isSdkInitSuccess() {
        return SdkInitializer.isInitialized();
    }
}
