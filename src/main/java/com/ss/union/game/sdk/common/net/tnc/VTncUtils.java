/*
 * Gates calls into the ad TNC SDK on a class-wide initialized flag. `init` sets the flag and
 * configures the SDK with the given context and aid, three config servers, SDK mode and version
 * code 0. `filterUrl`, `onResponse` and `onError` forward to the SDK only after `init`. Before
 * that, `filterUrl` returns the URL unchanged and the callbacks only log. Every public method
 * locks the class, so these calls run one at a time with respect to `init` and to each other.
 */
package com.ss.union.game.sdk.common.net.tnc;

import android.content.Context;

import com.bytedance.sdk.adtnc.AdTNCSdk;
import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class VTncUtils {

    public static final String TAG = "VTncUtils";

    private static volatile boolean initialized = false;

    public static synchronized void init(Context context, String aid) {
        initialized = true;
        LogUtils.log(TAG, "start init");
        AdTNCSdk.getInstance().init(new ITNCDepend() {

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
                return new String[]{"dm.tnc-config.example","dm-hl.tnc-config.example","dm-lq.tnc-config.example"};

            }

            @Override
            public boolean isSdk() {
                return true;
            }

            @Override
            public int versionCode() {
                return 0;
            }
        });
    }

    public static synchronized String filterUrl(String operation, String rawUrl) {
        if (initialized) {
            LogUtils.log(TAG, "filterUrl has Init true");
            return AdTNCSdk.getInstance().filterUrl(operation, rawUrl);
        } else {
            LogUtils.log(TAG, "filterUrl has Init false");
            return rawUrl;
        }
    }

    public static synchronized void onResponse(String operation, TNCRequest request, TNCResponse response) {
        if (initialized) {
            LogUtils.log(TAG, "onResponse Init true");
            AdTNCSdk.getInstance().onResponse(operation, request, response);
        } else {
            LogUtils.log(TAG, "onResponse Init false");
        }
    }

    public static synchronized void onError(String operation, TNCRequest request, Throwable e) {
        if (initialized) {
            LogUtils.log(TAG, "onError Init true");
            // Any Throwable from the SDK's error handler is discarded, so reporting a failed
            // request never throws back into the caller's error path.
            try {
                AdTNCSdk.getInstance().onError(operation, request, e);
            } catch (Throwable t) {
            }
        } else {
            LogUtils.log(TAG, "onError Init false");
        }
    }
}
