// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.InterstitialAd (not served by any registry here).
// No ad is fetched or drawn: a load succeeds on the main thread when the request carries a bid (query info and a
// non-empty ad string) for a set ad unit, else fails; show() opens the loaded ad once and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.query.AdInfo;

public final class InterstitialAd {

    static final int ERROR_CODE_INVALID_REQUEST = 1;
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
        AdInfo adInfo = request.getAdInfo();
        final LoadAdError error;
        if (TextUtils.isEmpty(adUnitId) || adInfo == null || adInfo.getQueryInfo() == null) {
            error = new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request for ad unit " + adUnitId);
        } else if (TextUtils.isEmpty(adInfo.getAdString())) {
            error = new LoadAdError(ERROR_CODE_NO_FILL, "No ad in the bid response for ad unit " + adUnitId);
        } else {
            error = null;
        }
        mainHandler.post(() -> {
            if (error == null) {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            mainHandler.post(adListener::onAdClosed);
        }
    }
}
