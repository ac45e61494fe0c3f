/*
 * Adapts a Google Mobile Ads AdListener to the adapter's AdEventListener, forwarding each
 * interstitial lifecycle event to it. The optional AdLoadCallback set by setLoadCallback is told
 * only about a successful load, after the event listener.
 */
package com.unity3d.scar.adapter.v1950.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.scar.adapter.common.AdEventListener;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;

/**
 * Re-emitter for interstitial listener callback
 */
public class InterstitialAdListener {

    private InterstitialAd interstitialAd;
    private AdEventListener eventListener;
    /**
     * The adapter sets this on each load; it stays null until then.
     */
    private AdLoadCallback loadCallback;

    private AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            eventListener.onAdLoaded();
            // Until setLoadCallback runs, a completed load reaches only the event listener.
            if (loadCallback != null) {
                loadCallback.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Load failures go only to the event listener, as the error code plus the error's
            // string form; the load callback is not told.
            eventListener.onAdFailedToLoad(adError.getCode(), adError.toString());
        }

        @Override
        public void onAdOpened() {
            eventListener.onAdOpened();
        }

        @Override
        public void onAdClicked() {
            eventListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            eventListener.onAdClosed();
        }
    };

    public InterstitialAdListener(InterstitialAd interstitialAd,
                                  AdEventListener eventListener) {
        this.interstitialAd = interstitialAd;
        this.eventListener = eventListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setLoadCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

}
