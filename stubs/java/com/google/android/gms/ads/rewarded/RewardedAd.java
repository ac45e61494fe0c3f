// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.rewarded.RewardedAd (not served by any registry
// here): the adapters use it only as a type, so it has no members.
package com.google.android.gms.ads.rewarded;

public class RewardedAd {
}
