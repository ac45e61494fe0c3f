// Stand-in for the response bean of ByteDance's TNC SDK (not served by any registry).
package com.bytedance.sdk.adtnc.sdk.bean;

public class TNCResponse {
    public TNCResponse(int code) {
    }
}
