// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.rewarded.RewardItem (not served by any registry
// here): the reward a user earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    String getType();

    int getAmount();
}
