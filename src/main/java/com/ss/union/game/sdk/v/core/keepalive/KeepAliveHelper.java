package com.ss.union.game.sdk.v.core.keepalive;

import android.content.ContentProviderClient;
import android.content.Context;

import com.beltaren.buyout.chapterad.common.ProviderUtils;

/**
 * 摸摸鱼app的广告 provider 能否连上（连不上视为未运行）
 */
public class KeepAliveHelper {

    public static KeepAliveHelper newInstance() {
        return new KeepAliveHelper();
    }

    public boolean isBinderAlive(Context context) {
        ContentProviderClient client = null;
        try {
            client = context.getContentResolver()
                    .acquireUnstableContentProviderClient(ProviderUtils.authority("MmyBuyOutGameAdProvider"));
            return client != null;
        } catch (Throwable e) {
            return false;
        } finally {
            if (client != null) {
                client.release();
            }
        }
    }
}
