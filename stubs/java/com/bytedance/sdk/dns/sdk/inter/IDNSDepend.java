// Stand-in for the dependency interface of ByteDance's HTTP-DNS SDK (not served by any registry).
package com.bytedance.sdk.dns.sdk.inter;

import android.content.Context;

public interface IDNSDepend {
    Context getContext();

    String aid();

    String[] getConfigServers();

    boolean debug();

    String[] preLoadDomains();
}
