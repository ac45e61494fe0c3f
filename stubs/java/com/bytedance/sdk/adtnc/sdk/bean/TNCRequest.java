// Stand-in for the request bean of ByteDance's TNC SDK (not served by any registry).
package com.bytedance.sdk.adtnc.sdk.bean;

public class TNCRequest {
    public TNCRequest(String url) {
    }
}
