// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (not served by any
// registry here): the load events of a rewarded ad.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
