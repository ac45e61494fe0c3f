package com.ss.union.game.sdk.common.net;

import android.content.Context;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;
import com.ss.union.game.sdk.common.net.dns.VDns;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 网络客户端：公共参数、域名解析（VDNSUtils）与请求线程
 */
public class CoreNetClient {
    private static final Map<String, String> commonParams = new LinkedHashMap<>();
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static volatile Dns dns = new VDns(null);

    /** aid 用于 HTTP-DNS 解析 */
    public static synchronized void init(Context ctx, String aid) {
        dns = new VDns(aid);
    }

    /** 设置公共参数，值为空时移除 */
    public static void commonParam(String key, String value) {
        if (key == null) {
            return;
        }
        synchronized (commonParams) {
            if (value == null || value.length() == 0) {
                commonParams.remove(key);
            } else {
                commonParams.put(key, value);
            }
        }
    }

    public static Map<String, String> getCommonParams() {
        synchronized (commonParams) {
            return new LinkedHashMap<>(commonParams);
        }
    }

    public static Dns getDns() {
        return dns;
    }

    public static ACoreRequestPost post(String url) {
        return new ACoreRequestPost(url);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
