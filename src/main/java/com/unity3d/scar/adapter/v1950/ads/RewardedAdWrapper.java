/*
 * Adapts Google Mobile Ads rewarded callbacks to the adapter's RewardedEventListener. It exposes
 * two callback objects. The load callback reports load success or failure, and on success it also
 * notifies an optional AdLoadCallback. The show callback forwards opening, earned reward, show
 * failure and closing events.
 */
package com.unity3d.scar.adapter.v1950.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.scar.adapter.common.RewardedEventListener;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;

/**
 * Re-emitter for rewarded listener callback
 */
public class RewardedAdWrapper {

    private RewardedAd rewardedAd;
    private RewardedEventListener eventListener;
    /**
     * This is set through setLoadCallback and stays null until then.
     */
    private AdLoadCallback loadCallback;

    private RewardedAdLoadCallback rewardedLoadCallback = new RewardedAdLoadCallback() {

        @Override
        public void onRewardedAdLoaded() {
            eventListener.onAdLoaded();
            // The event listener is told first, then the optional load callback. A load that
            // finishes before setLoadCallback runs reaches only the listener.
            if (loadCallback != null) {
                loadCallback.onAdLoaded();
            }
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
            // Load failures go only to the event listener, as the code and the error's string
            // form, never to the load callback.
            eventListener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
        }
    };

    private RewardedAdCallback rewardedCallback = new RewardedAdCallback() {

        @Override
        public void onRewardedAdOpened() {
            eventListener.onAdOpened();
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            // The reward type and amount are passed on exactly as the RewardItem reports them.
            eventListener.onUserEarnedReward(rewardItem.getType(), rewardItem.getAmount());
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
            // A show failure is reported with its code and the error's string form.
            eventListener.onRewardedAdFailedToShow(adError.getCode(), adError.toString());
        }

        @Override
        public void onRewardedAdClosed() {
            eventListener.onAdClosed();
        }
    };

    public RewardedAdWrapper(RewardedAd rewardedAd,
                             RewardedEventListener eventListener) {
        this.rewardedAd = rewardedAd;
        this.eventListener = eventListener;
    }

    public RewardedAdCallback getRewardedCallback() {
        return rewardedCallback;
    }

    public RewardedAdLoadCallback getRewardedLoadCallback() {
        return rewardedLoadCallback;
    }

    public void setLoadCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
