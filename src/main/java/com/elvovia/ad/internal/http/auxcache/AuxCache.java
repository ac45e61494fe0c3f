package com.elvovia.ad.internal.http.auxcache;

import android.os.Handler;

import com.elvovia.ad.internal.ad.AdKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 補助リソースのキャッシュ。Its updates run on handler. lastUsedAt holds, per ad, the request time at which
 * it was last prepared for display.
 */
public class AuxCache {
    public final Handler handler;
    public final Map<AdKey, Long> lastUsedAt = new ConcurrentHashMap<>();

    public AuxCache(Handler handler) {
        this.handler = handler;
    }
}
