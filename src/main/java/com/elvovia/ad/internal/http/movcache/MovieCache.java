package com.elvovia.ad.internal.http.movcache;

import android.os.Handler;

import com.elvovia.ad.internal.ad.AdKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 動画のキャッシュ。Its updates run on handler. lastUsedAt holds, per ad, the request time at which
 * it was last prepared for display.
 */
public class MovieCache {
    public final Handler handler;
    public final Map<AdKey, Long> lastUsedAt = new ConcurrentHashMap<>();

    public MovieCache(Handler handler) {
        this.handler = handler;
    }
}
