package com.elvovia.ad.internal.ad_check;

import com.elvovia.ad.internal.AdError;

/**
 * Receives the ad check server's verdict, or the error that prevented one.
 */
public interface AdCheckListener {
    void onAdCheck(AdCheckResult result);

    void reportError(AdError error);
}
