package com.unity3d.scar.adapter.common;

/**
 * Receives the events of an ad
 */
public interface AdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
