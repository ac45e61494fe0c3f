// Stand-in for ByteDance's TNC SDK (not served by any registry). The real SDK fetches host
// replacement rules from its config servers, which no run may reach; so no rule is ever
// loaded: filterUrl gives the URL back unchanged and reported outcomes change nothing.
// Like the real SDK, it must be initialised before use.
package com.bytedance.sdk.adtnc;

import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

public class AdTNCSdk {
    private static final AdTNCSdk INSTANCE = new AdTNCSdk();
    private volatile ITNCDepend depend;

    public static AdTNCSdk getInstance() {
        return INSTANCE;
    }

    public void init(ITNCDepend depend) {
        this.depend = depend;
    }

    public String filterUrl(String operation, String url) {
        checkInit();
        return url;
    }

    public void onResponse(String operation, TNCRequest request, TNCResponse response) {
        checkInit();
    }

    public void onError(String operation, TNCRequest request, Throwable e) {
        checkInit();
    }

    private void checkInit() {
        if (depend == null) {
            throw new IllegalStateException("AdTNCSdk is not initialised");
        }
    }
}
