// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.rewarded.RewardedAdCallback (not served by any
// registry here): the show events of a rewarded ad.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(AdError error) {
    }

    public void onRewardedAdClosed() {
    }
}
