// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.InterstitialAd (not served by any registry here).
// No ad is fetched or drawn: a load succeeds on the main thread when the request's bid carries a non-empty ad
// string, else fails; show() opens the loaded ad once and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd {

    static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        final LoadAdError error = TextUtils.isEmpty(request.getAdInfo().getAdString())
                ? new LoadAdError(ERROR_CODE_NO_FILL, "No ad in the bid response for ad unit " + adUnitId) : null;
        mainHandler.post(() -> {
            if (error == null) {
                loaded = true;
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        adListener.onAdOpened();
        mainHandler.post(adListener::onAdClosed);
    }
}
