/*
 * Starts the ad SDK and sorts its init result. Codes -2 and -3 fail at once, 0 succeeds, and any
 * other nonzero code is retried one second later on the main thread. The optional listener hears
 * only the final outcome, never an intermediate failure that is retried. SDK log lines are
 * forwarded to AdLogger with an "AdCore" prefix.
 */
package com.ss.union.game.sdk.v.ad.init;

import android.content.Context;

import com.beltaren.buyout.chapterad.AdSdk;
import com.beltaren.buyout.chapterad.callback.InitListener;
import com.beltaren.buyout.chapterad.callback.LogListener;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.v.ad.util.AdLogger;

public class AdSdkInitializer {

    /**
     * Counts retries for this instance and is never reset, so each new AdSdkInitializer allows at
     * most three retries, four attempts in all.
     */
    private int retryCount = 0;

    public void init(final Context context, final InitListener listener) {
        AdLogger.log("ad sdk start init");
        AdSdk.init(context, 1431, new InitListener() {
            @Override
            public void onResult(int code, String msg) {
                if (code == -2) {
                    AdLogger.log("ad sdk init fail，启动摸摸鱼app失败， code = " + code + " msg = " + msg);
                    if (listener != null) {
                        listener.onResult(code, msg);
                    }
                } else if (code == -3) {
                    AdLogger.log("ad sdk init fail，摸摸鱼app未返回广告配置， code = " + code + " msg = " + msg);
                    if (listener != null) {
                        listener.onResult(code, msg);
                    }
                } else if (code != 0) {
                    AdLogger.log("ad sdk init fail code = " + code + " msg = " + msg);
                    // Worked example: failures with code 1 at retryCount 0, 1 and 2 each schedule
                    // another try; the fourth failure sees 3 and goes to the listener.
                    if (retryCount < 3) {
                        AdLogger.log("ad sdk start retry init after 1 s , retry count = " + retryCount);
                        retryCount++;
                        MainThreadExecutor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Re-entering init on the same object keeps retryCount, which is
                                // what bounds the retry loop.
                                init(context, listener);
                            }
                        }, 1000);
                    } else {
                        AdLogger.log("ad sdk start retry more times , retry count = " + retryCount);
                        if (listener != null) {
                            listener.onResult(code, msg);
                        }
                    }
                } else {
                    AdLogger.log("ad sdk init success code = " + code + " msg = " + msg);
                    if (listener != null) {
                        listener.onResult(code, msg);
                    }
                }
            }
        }, new LogListener() {
            @Override
            public void onLog(String log) {
                AdLogger.log("AdCore " + log);
            }
        });
    }
}
