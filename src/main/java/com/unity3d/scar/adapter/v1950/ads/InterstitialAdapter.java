/*
 * Interstitial adapter built on the Google Mobile Ads InterstitialAd. The constructor creates the
 * ad for the config's ad unit id and wraps the event listener. load in the base class builds the
 * request and calls performLoad, which starts loading. show displays the ad only once the ad
 * reports that it has loaded.
 */
package com.unity3d.scar.adapter.v1950.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.scar.adapter.common.AdErrors;
import com.unity3d.scar.adapter.common.AdEventListener;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;
import com.unity3d.scar.adapter.v1950.signals.QueryHolder;

/**
 * Implementation of an interstitial ad adapter
 */
public class InterstitialAdapter extends AbstractAdAdapter {

    private InterstitialAd interstitialAd;
    private InterstitialAdListener interstitialListener;

    public InterstitialAdapter(Context context, QueryHolder queryHolder, AdConfig config,
                               ErrorHandler errorHandler, AdEventListener eventListener) {
        super(context, config, queryHolder, errorHandler);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(config.getAdUnitId());
        interstitialListener = new InterstitialAdListener(interstitialAd, eventListener);
    }

    @Override
    public void performLoad(AdLoadCallback loadCallback, AdRequest request) {
        // The listener and load callback are attached before loadAd, so the load result reaches
        // this call's callback whenever it arrives.
        interstitialAd.setAdListener(interstitialListener.getAdListener());
        interstitialListener.setLoadCallback(loadCallback);
        interstitialAd.loadAd(request);
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Calling show before a successful load produces a not-loaded error through the error
            // handler instead of showing anything.
            errorHandler.handleError(AdErrors.notLoaded(config));
        }
    }

}
