package com.ss.union.game.sdk.core.base.feature;

/**
 * Optional integrations built into this SDK.
 */
public class FeatureFlags {
    /**
     * The Douyin SDK is not part of this build.
     */
    public static boolean isDouyinEnabled() {
        return false;
    }
}
