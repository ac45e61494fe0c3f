// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.AdError (not served by any registry here):
// an error code with its message.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "{\"Code\":" + code + ",\"Message\":\"" + message + "\"}";
    }
}
