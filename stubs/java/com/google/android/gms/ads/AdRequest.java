// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.AdRequest (not served by any registry here):
// a request that may carry the AdInfo (query info plus bid response) of a bidding load.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {

    private final AdInfo adInfo;

    private AdRequest(Builder builder) {
        this.adInfo = builder.adInfo;
    }

    AdInfo getAdInfo() {
        return adInfo;
    }

    public static class Builder {

        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
