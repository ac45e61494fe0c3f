package com.ss.union.game.sdk.core.init.callback;

/**
 * The outcome of SdkInitializer.init: called once, on success or on failure.
 */
public interface LGSdkInitCallback {
    void onInitSuccess(String did, String iid, String ssid, String userUniqueId);

    /**
     * @param code one of the InitErrorCode codes
     */
    void onInitFailed(int code, String message);
}
