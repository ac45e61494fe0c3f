// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.LoadAdError (not served by any registry here):
// the error an ad load fails with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
