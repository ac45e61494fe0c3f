package com.unity3d.scar.adapter.common.ads;

/**
 * Called once an ad is loaded
 */
public interface AdLoadCallback {

    void onAdLoaded();
}
