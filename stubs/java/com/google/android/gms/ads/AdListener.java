// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.AdListener (not served by any registry here):
// the events of an InterstitialAd; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
