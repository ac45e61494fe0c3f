/*
 * Resolves host names to IP addresses, choosing between the ad DNS SDK and the system resolver.
 * `init` marks the class as initialized and registers the SDK with a dependency object that
 * supplies the given context and aid, one config server, debug off and no preloaded domains.
 * `lookup` uses the SDK path only after `init` and when an aid is present. Because both methods
 * lock the class, lookups wait while `init` runs.
 */
package com.ss.union.game.sdk.common.net.dns;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;
import com.bytedance.sdk.dns.AdDNSSdk;
import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class VDNSUtils {

    // 是否注册初始化dns
    private static volatile boolean initialized = false;

    private static final String TAG = "VDNSUtils";

    public static synchronized void init(Context context, String aid) {
        // 标识dns侧初始化开始
        LogUtils.log(TAG, "start init");
        initialized = true;
        AdDNSSdk.getInstance().init(new IDNSDepend() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String aid() {
                return aid;
            }

            @Override
            public String[] getConfigServers() {
                return new String[]{"dig.dns-config.example"};
            }

            @Override
            public boolean debug() {
                return false;
            }

            @Override
            public String[] preLoadDomains() {
                return new String[0];
            }
        });
    }

    /**
     * Falls back to the system resolver when `init` has not run or the aid is null or "". For
     * example, `lookup("", "host")` after `init` still resolves through `Dns.SYSTEM`.
     */
    static synchronized List<InetAddress> lookup(String aid, String hostName) {
        if (!initialized || TextUtils.isEmpty(aid)) {
            // 标识dns未初始化
            LogUtils.log(TAG, "lookup hasInit false " + aid);
            return lookupWithSystemDns(aid, hostName);

        } else {
            // 标识dns已初始化
            LogUtils.log(TAG, "lookup hasInit true");
            return lookupWithAdDns(aid, hostName);
        }
    }

    private static List<InetAddress> lookupWithAdDns(String aid, String hostName) {
        List<InetAddress> inetAddresses = AdDNSSdk.getInstance().lookup(aid, hostName);
        // If the SDK returns null or an empty list, resolution is retried with the system
        // resolver, so an SDK miss does not leave the host unresolved.
        if (inetAddresses == null || inetAddresses.size() <= 0) {
            inetAddresses = Dns.SYSTEM.lookup(hostName);
        }
        // A null result becomes a new empty list, so callers can iterate the result without a null
        // check.
        return inetAddresses == null ? new ArrayList<InetAddress>() : inetAddresses;
    }

    private static List<InetAddress> lookupWithSystemDns(String aid, String hostName){
        List<InetAddress> inetAddresses = Dns.SYSTEM.lookup(hostName);
        return inetAddresses == null ? new ArrayList<InetAddress>() : inetAddresses;
    }
}
