package com.unity3d.scar.adapter.v1950.ads;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.unity3d.scar.adapter.common.RewardedEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdWrapperTest {

    private final List<String> events = new ArrayList<>();
    private final RewardedEventListener listener = new RewardedEventListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(int code, String message) {
            events.add("failed to load " + code);
        }

        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onUserEarnedReward(String type, int amount) {
            events.add("reward " + type + " " + amount);
        }

        @Override
        public void onRewardedAdFailedToShow(int code, String message) {
            events.add("failed to show " + code);
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    @Test
    public void relaysLoadAndShowCallbacks() {
        RewardedAdWrapper wrapper = new RewardedAdWrapper(new RewardedAd(), listener);
        wrapper.setLoadCallback(() -> events.add("load callback"));

        wrapper.getRewardedLoadCallback().onRewardedAdLoaded();
        wrapper.getRewardedLoadCallback().onRewardedAdFailedToLoad(new LoadAdError(3, "no fill"));
        RewardedAdCallback callback = wrapper.getRewardedCallback();
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new RewardItem() {
            @Override
            public String getType() {
                return "coins";
            }

            @Override
            public int getAmount() {
                return 5;
            }
        });
        callback.onRewardedAdFailedToShow(new AdError(1, "already shown"));
        callback.onRewardedAdClosed();

        assertEquals(List.of("loaded", "load callback", "failed to load 3", "opened", "reward coins 5",
                "failed to show 1", "closed"), events);
    }
}
