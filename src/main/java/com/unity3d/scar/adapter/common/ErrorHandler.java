package com.unity3d.scar.adapter.common;

/**
 * Receives the errors an adapter finds before the ad SDK is reached
 */
public interface ErrorHandler {

    void handleError(AdapterError error);
}
