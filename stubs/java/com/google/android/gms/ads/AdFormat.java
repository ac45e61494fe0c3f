// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.AdFormat (not served by any registry here):
// the ad formats that the Unity SCAR adapters ask query info for.
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}
