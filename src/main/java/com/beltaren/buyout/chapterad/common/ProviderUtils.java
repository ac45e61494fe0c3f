package com.beltaren.buyout.chapterad.common;

import android.content.ContentProviderClient;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * 调用摸摸鱼app的 ContentProvider
 */
public class ProviderUtils {
    /** 摸摸鱼app包名 */
    public static final String HOST_PACKAGE = "com.beltaren.havefun";

    /** provider 的 authority：摸摸鱼包名 + "." + provider 名 */
    public static String authority(String providerName) {
        return HOST_PACKAGE + "." + providerName;
    }

    /**
     * 找不到 provider 时抛出异常（摸摸鱼未安装或未运行），provider 不支持该方法时返回 null
     */
    public static Bundle callProvider(Context context, String providerName, String method, Bundle extras) throws RemoteException {
        ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(authority(providerName));
        if (client == null) {
            throw new IllegalArgumentException("Unknown authority " + authority(providerName));
        }
        try {
            return client.call(method, null, extras);
        } finally {
            client.release();
        }
    }
}
