// Stand-in for ByteDance's HTTP-DNS SDK (not served by any registry). The real SDK asks its
// config servers for addresses; this one hands every lookup on to the platform resolver
// (Dns.SYSTEM), for the aid it was initialised with only.
package com.bytedance.sdk.dns;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;
import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class AdDNSSdk {
    private static final AdDNSSdk INSTANCE = new AdDNSSdk();
    private volatile IDNSDepend depend;

    public static AdDNSSdk getInstance() {
        return INSTANCE;
    }

    public void init(IDNSDepend depend) {
        this.depend = depend;
    }

    /** Empty when not initialised or for another aid. */
    public List<InetAddress> lookup(String aid, String host) {
        IDNSDepend d = depend;
        if (d == null || aid == null || !aid.equals(d.aid())) {
            return new ArrayList<>();
        }
        return Dns.SYSTEM.lookup(host);
    }
}
