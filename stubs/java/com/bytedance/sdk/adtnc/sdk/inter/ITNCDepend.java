// Stand-in for the dependency interface of ByteDance's TNC SDK (not served by any registry).
package com.bytedance.sdk.adtnc.sdk.inter;

import android.content.Context;

public interface ITNCDepend {
    Context getContext();

    String aid();

    String[] getConfigServers();

    boolean isSdk();

    int versionCode();
}
