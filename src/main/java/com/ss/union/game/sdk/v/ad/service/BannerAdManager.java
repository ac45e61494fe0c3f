/*
 * Shows a banner ad through the host ad SDK (AdSdk), after a chain of local checks that each end
 * the request with onAdShowFail. showBannerAd wraps the caller's listener so every outcome is
 * logged and show results are reported. It then either calls requestHostShow at once or, when
 * AdSdk is not yet initialized, runs initAndShow, which initializes first and requests the ad only
 * on success. Host results arrive as numeric codes that are turned into listener calls on the main
 * thread. The singleton's only mutable state is the timestamp used to throttle requests.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.Dialog;

import com.beltaren.buyout.chapterad.AdSdk;
import com.beltaren.buyout.chapterad.callback.AdResultListener;
import com.beltaren.buyout.chapterad.callback.InitListener;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.LoadingUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.constant.AdTypeMap;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.init.AdSdkInitializer;
import com.ss.union.game.sdk.v.ad.util.AdLogger;
import com.ss.union.game.sdk.v.ad.util.AdVersionChecker;
import com.ss.union.game.sdk.v.core.VGameCore;

/**
 * Banner 广告管理器
 */
class BannerAdManager {
    /**
     * Minimum gap in milliseconds between two accepted requests; a sooner request fails with code
     * 162701102 and never reaches the host SDK.
     */
    private static final int MIN_INTERVAL_MS = 1000;

    /**
     * Epoch-millisecond time of the last call that passed the throttle; starting at 0 lets the
     * first call through.
     */
    private long lastRequestTime = 0;

    private BannerAdManager() {}

    /**
     * Returns the single instance held by SingletonHolder, so all callers share one throttle
     * timestamp.
     */
    static BannerAdManager getInstance() {
        return BannerAdManager.SingletonHolder.INSTANCE;
    }

    /**
     * 显示Banner广告
     *
     * @param location 广告位置，0：屏幕下方；1：屏幕上方
     * @param listener 广告监听器
     */
    public void showBannerAd(final int location, final IBannerListener listener) {
        AdLogger.log("Start show banner ad");
        if (listener == null) {
            AdLogger.log("listener cannot be null");
            return;
        }

        // Wrapper handed to every later step, so each outcome, including local check failures, is
        // logged, and show success or failure is reported before it reaches the caller's listener.
        final IBannerListener resultListener = new IBannerListener() {
            @Override
            public void onAdClosed() {
                AdLogger.log("banner ad callback onAdClosed");
                listener.onAdClosed();
            }

            @Override
            public void onAdClicked() {
                AdLogger.log("banner ad callback onAdClicked");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(BannerAdResult bannerAdResult) {
                AdEventReporter.reportRewardUnlock(AdTypeMap.TYPES.get(4), "banner", 0, 6, "",true,"");
                AdLogger.log("banner ad callback onAdShow");
                listener.onAdShow(bannerAdResult);
            }

            @Override
            public void onAdShowFail(int code, String message) {
                AdEventReporter.reportRewardUnlock(AdTypeMap.TYPES.get(4), "banner", 0, 6, "",false,code+"_"+message);

                AdLogger.log("banner ad callback onAdShowFail code "+code+" message "+message);
                listener.onAdShowFail(code, message);
            }
        };

        //判断两次请求间隔是否超过 1s
        if (isRequestTooFrequent()) {
            // The throttle runs before every other check and records the time of any call it lets
            // through, so a call that then fails a later check still starts a new 1000 ms window.
            resultListener.onAdShowFail(162701102, "\u4e24\u6b21\u8bf7\u6c42\u95f4\u9694\u4e0d\u80fd\u5c11\u4e8e1000ms");
            return;
        }

        //SDK 未初始化成功，返回告知原因
        if(!VGameCore.isSdkInitSuccess()) {
            resultListener.onAdShowFail(162701100, "SDK\u8fd8\u672a\u521d\u59cb\u5316\u5b8c\u6210");
            return;
        }

        //非即玩环境，返回告知原因
        if(!DanJuanUtils.isRunningDanJuanVirtual()) {
            resultListener.onAdShowFail(162701106,
                    "Banner\u5e7f\u544a\u4e0d\u652f\u6301\u5728\u975e\u5373\u73a9\u73af\u5883\u64ad\u653e");
            return;
        }

        //摸摸鱼版本不支持 ，返回告知原因
        if (!AdVersionChecker.isSupported()) {
            resultListener.onAdShowFail(162701104,
                    "\u6478\u6478\u9c7capp\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5148\u5347\u7ea7\u6478\u6478\u9c7capp");
            return;
        }

        //摸摸鱼版本低于12000，返回告知原因
        if (AdSdk.getAppVersionCode() < 12000)  {
            // A second version gate, on the host app's version code; both version gates report the
            // same code 162701104.
            resultListener.onAdShowFail(162701104,
                    "\u6478\u6478\u9c7capp\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5148\u5347\u7ea7\u6478\u6478\u9c7capp");
            return;
        }

        //Banner广告位置不合法，返回告知原因
        if (location != 0 && location != 1) {
            // Only 0 and 1 are accepted; any other value, such as 2 or -1, fails here, after all
            // environment and version checks have passed.
            resultListener.onAdShowFail(162701109,
                    "\u4f4d\u7f6e\u53c2\u6570\u9519\u8bef\uff0cbanner\u5e7f\u544a\u53ea\u652f\u6301\u4e24\u79cd\u4f4d\u7f6e\uff0c0\uff1a\u5c4f\u5e55\u4e0b\u65b9\uff1b1\uff1a\u5c4f\u5e55\u4e0a\u65b9");
            return;
        }
        //上报请求广告事件
        AdEventReporter.reportAdRequest();

        // 请求宿主广告，如果未初始化成功，则先初始化，再请求一次广告
        boolean isHostInitSuccess = AdSdk.isInitialized();
        // The ad request is reported only after every local check passes, so throttled or rejected
        // calls are not counted; AdSdk.isInitialized then picks between a direct show and
        // init-then-show.
        if(isHostInitSuccess){
            AdLogger.log("ad init success ,request show banner ad");
            //初始化成功，请求广告
            requestHostShow(location, resultListener);
        } else {
            AdLogger.log("ad not init success ,request init first");
            //初始化未成功，先初始化，再请求广告
            initAndShow(location, resultListener);
        }
    }

    /**
     * Asks the host SDK to show the banner on the current top activity and posts each result to
     * the main thread before dispatch: 30000 becomes closed, 30001 clicked, 30002 shown, -3 is
     * mapped to 162701104, and any other code is passed through unchanged as a failure.
     */
    private void requestHostShow(final int location, final IBannerListener listener) {
        AdLogger.log("Start request host app show banner ad");
        AdSdk.showBannerAd(ActivityUtils.getTopActivity(), location, new AdResultListener() {
            @Override
            public void onResult(final int code, final String msg) {
                AdLogger.log("banner ad play result "+code+" msg "+msg);
                //广告所有回调转至主线程处理
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if(code == 30000){
                            //广告关闭
                            listener.onAdClosed();
                        } else if(code == 30001){
                            //广告点击
                            listener.onAdClicked();
                        } else if(code == 30002){
                            //广告展示
                            BannerAdResult bannerAdResult = new BannerAdResult();
                            // For code 30002 the host's msg becomes the request id; for example
                            // onResult(30002, "abc") with location 1 yields a result with location
                            // 1 and requestId abc.
                            bannerAdResult.location = location;
                            bannerAdResult.requestId = msg;
                            listener.onAdShow(bannerAdResult);
                        } else if(code == -3) {
                            //宿主版本过低,返回对应的原因
                            listener.onAdShowFail(162701104,
                                    "\u6478\u6478\u9c7capp\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5148\u5347\u7ea7\u6478\u6478\u9c7capp");
                        } else {
                            //广告回调失败
                            listener.onAdShowFail(code, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a loading dialog, initializes the ad SDK with the application context, and dismisses
     * the dialog on any result before acting on it. Code 0 goes on to requestHostShow with the
     * same location and listener, -2 and -3 become failure 162701105, and any other code is
     * forwarded unchanged.
     */
    private void initAndShow(final int location, final IBannerListener listener) {
        //展示loading
        final Dialog dialog = LoadingUtils.showDialog();
        //初始化广告SDK
        new AdSdkInitializer().init(GlobalApplicationUtils.getContext(), new InitListener() {
            @Override
            public void onResult(int code, String msg) {
                //关闭loading
                LoadingUtils.dismissDialog(dialog);
                if(code == 0) {
                    // 初始化成功，展示广告
                    requestHostShow(location, listener);
                } else if(code == -2 || code == -3) {
                    // 摸摸鱼 未安装或不支持，返回未安装
                    listener.onAdShowFail(162701105,
                            "\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7capp\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c");
                } else {
                    // 广告初始化失败，返回失败原因
                    listener.onAdShowFail(code, msg);
                }
            }
        });
    }

    /**
     * Returns true without updating state when less than 1000 ms have passed since the last
     * accepted call; otherwise it stamps the current time. Calls at 0, 500 and 1000 ms give pass,
     * fail, pass, because the rejected call did not move the window.
     */
    private boolean isRequestTooFrequent(){
        long diff = System.currentTimeMillis() - lastRequestTime;
        if (diff < MIN_INTERVAL_MS) {
            return true;
        } else {
            lastRequestTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, which happens on the
     * first getInstance call.
     */
    private static final class SingletonHolder {
        static final BannerAdManager INSTANCE = new BannerAdManager();
    }
}
