// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.query.AdInfo (not served by any registry here):
// a bid's query info and the ad string of its response; the stand-in keeps the ad string.
package com.google.android.gms.ads.query;

public class AdInfo {

    private final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.adString = adString;
    }

    public String getAdString() {
        return adString;
    }
}
