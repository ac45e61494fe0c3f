package com.unity3d.scar.adapter.common;

/**
 * Receives the events of a rewarded ad
 */
public interface RewardedEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onUserEarnedReward(String type, int amount);

    void onRewardedAdFailedToShow(int code, String message);

    void onAdClosed();
}
