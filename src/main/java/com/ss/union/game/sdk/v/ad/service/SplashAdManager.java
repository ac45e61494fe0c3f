/*
 * Shows a splash ad through the host ad SDK. The request is guarded by throttling, environment and
 * version checks, a new-install grace count kept in shared preferences, and a once-per-process
 * limit. showSplashAd wraps the caller's listener to log and report outcomes and to mark the
 * splash as shown. It then requests the ad directly, or through initAndShow when AdSdk is not yet
 * initialized. Host result codes are turned into listener calls on the main thread. Several
 * failure paths also call onJumpGamePage after onAdShowFail so the game can continue to its main
 * page, while host show failures only report the failure.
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
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;
import com.ss.union.game.sdk.v.ad.constant.AdTypeMap;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.init.AdSdkInitializer;
import com.ss.union.game.sdk.v.ad.util.AdLogger;
import com.ss.union.game.sdk.v.ad.util.AdVersionChecker;
import com.ss.union.game.sdk.v.core.VGameCore;

/**
 * 开屏广告管理器
 */
class SplashAdManager {
    /**
     * Minimum gap in milliseconds between accepted requests; sooner calls fail with 162701102.
     */
    private static final int MIN_INTERVAL_MS = 1000;

    /**
     * 限制一次会话中，只播放一次开屏广告
     */
    private boolean splashShown = false;

    /**
     * Epoch-millisecond time of the last call that passed the throttle; 0 lets the first call
     * through.
     */
    private long lastRequestTime = 0;

    private SplashAdManager() {}

    /**
     * Returns the single instance held by SingletonHolder, so the throttle time and the
     * splashShown flag are shared by all callers.
     */
    static SplashAdManager getInstance() {
        return SplashAdManager.SingletonHolder.INSTANCE;
    }

    /**
     * 展示开屏广告
     *
     * @param listener 开屏广告监听器
     * @see ISplashListener
     */
    public void showSplashAd(final ISplashListener listener) {
        AdLogger.log("Start show splash ad");
        if (listener == null) {
            AdLogger.log("listener cannot be null");
            return;
        }

        // Wrapper used by every later step. Besides logging and reporting, its onAdShow sets
        // splashShown, so only an actual show, not a failed attempt, blocks later requests in this
        // process.
        final ISplashListener resultListener = new ISplashListener() {
            @Override
            public void onAdClicked() {
                AdLogger.log("splash ad callback onAdClicked");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                AdEventReporter.reportRewardUnlock(AdTypeMap.TYPES.get(4), "splash", 0, 5, "",true,"");
                // The flag is set before the caller is notified, so a request made from inside the
                // caller's onAdShow already sees it.
                splashShown = true;
                AdLogger.log("splash ad callback onAdShow");
                listener.onAdShow();
            }

            @Override
            public void onAdSkip() {
                AdLogger.log("splash ad callback onAdSkip");
                listener.onAdSkip();
            }

            @Override
            public void onAdClosed() {
                AdLogger.log("splash ad callback onAdClosed");
                listener.onAdClosed();
            }

            @Override
            public void onAdShowFail(int code, String message) {
                AdEventReporter.reportRewardUnlock(AdTypeMap.TYPES.get(4), "splash", 0, 5, "",false,code+"_"+message);

                AdLogger.log("splash ad callback onAdShowFail code "+code+" message "+message);
                listener.onAdShowFail(code, message);
            }

            @Override
            public void onJumpGamePage() {
                AdLogger.log("splash ad end , game should go to main page");
                listener.onJumpGamePage();
            }
        };

        //判断两次请求间隔是否超过 1s
        if (isRequestTooFrequent()) {
            // Throttle and SDK-init failures return without calling onJumpGamePage, unlike the
            // environment, version, grace and once-only failures below.
            resultListener.onAdShowFail(162701102, "\u4e24\u6b21\u8bf7\u6c42\u95f4\u9694\u4e0d\u80fd\u5c11\u4e8e1000ms");
            return;
        }

        //SDK 未初始化成功，返回告知原因
        if(!VGameCore.isSdkInitSuccess()) {
            resultListener.onAdShowFail(162701100, "SDK\u8fd8\u672a\u521d\u59cb\u5316\u5b8c\u6210");
            return;
        }

        //非即玩环境，返回告知原因并进入游戏首页
        if(!DanJuanUtils.isRunningDanJuanVirtual()) {
            resultListener.onAdShowFail(162701106,
                    "\u5f00\u5c4f\u5e7f\u544a\u4e0d\u652f\u6301\u5728\u975e\u5373\u73a9\u73af\u5883\u64ad\u653e");
            resultListener.onJumpGamePage();
            return;
        }

        //摸摸鱼版本不支持 ，返回告知原因并进入游戏首页
        if (!AdVersionChecker.isSupported()) {
            resultListener.onAdShowFail(162701104,
                    "\u6478\u6478\u9c7capp\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5148\u5347\u7ea7\u6478\u6478\u9c7capp");
            resultListener.onJumpGamePage();
            return;
        }

         //摸摸鱼版本低于12000，返回告知原因
        if (AdSdk.getAppVersionCode() < 12000)  {
            // A second version gate, on the host version code, with the same failure code and page
            // jump as the check above.
            resultListener.onAdShowFail(162701104,
                    "\u6478\u6478\u9c7capp\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5148\u5347\u7ea7\u6478\u6478\u9c7capp");
            resultListener.onJumpGamePage();
            return;
        }

        //检查满足免广条件，返回告知原因和跳转主页
        int freeCount = getFreeCount();
        // The open counter grows on every call that reaches this point, even one then rejected by
        // the splashShown check. With freeCount 3, the first three calls read 0, 1 and 2 and skip
        // the ad; the fourth reads 3, and since 3 > 3 is false the ad may play.
        int openTimes = incrementOpenTimes();
        if (freeCount > openTimes) {
            resultListener.onAdShowFail(162701107,
                    String.format("\u89e6\u53d1\u65b0\u624b\u4fdd\u62a4\u529f\u80fd\uff0c\u9996\u6b21\u5b89\u88c5\u524d%d\u6b21\u6253\u5f00\u4e0d\u89e6\u53d1\u5f00\u5c4f\u5e7f\u544a", freeCount));
            resultListener.onJumpGamePage();
            return;
        }

        //单次进程内只播放一次开屏广告，返回告知原因和跳转主页
        if (splashShown) {
            // The flag lives only in this in-memory singleton, so the limit lasts for the life of
            // the process.
            resultListener.onAdShowFail(162701108,
                    "\u5df2\u64ad\u653e\u8fc7\u5f00\u5c4f\u5e7f\u544a\uff0c\u8bf7\u52ff\u91cd\u590d\u8bf7\u6c42");
            resultListener.onJumpGamePage();
            return;
        }

        //上报请求广告事件
        AdEventReporter.reportAdRequest();

        //请求宿主广告，如果未初始化成功，则先初始化，再请求一次广告
        boolean isHostInitSuccess = AdSdk.isInitialized();
        // AdSdk.isInitialized decides the path: when true the ad is requested at once; otherwise
        // initialization runs first behind a loading dialog.
        if(isHostInitSuccess){
            AdLogger.log("ad init success ,request show splash ad");
            //初始化成功，请求广告
            requestHostShow(resultListener);
        } else {
            AdLogger.log("ad not init success ,request init first");
            //初始化未成功，先初始化，再请求广告
            initAndShow(resultListener);
        }
    }

    /**
     * Reads the new-install grace count from the game option config; the check above treats it as
     * the number of opens that skip the ad.
     */
    private int getFreeCount() {
        return GameOptionConfig.GameOption.SplashAdTest.VAppConf.freeCount();
    }

    // 返回此前的打开次数，并将存储的次数加一
    private int incrementOpenTimes(){
        // Reads app_open_times, defaulting to 0, stores it plus one and returns the old value. At
        // Integer.MAX_VALUE the count restarts, returning 0 and storing 1, so openTimes + 1 cannot
        // overflow.
        SPUtils sp = SPUtils.getInstance();
        int openTimes = sp.getInt("app_open_times",0);
        if(openTimes == Integer.MAX_VALUE){
            openTimes = 0;
        }
        SPUtils.getInstance().put("app_open_times",openTimes + 1);
        return openTimes;
    }

    /**
     * Shows the splash on the current top activity and posts each host result to the main thread.
     * There, 20000 becomes clicked, 20001 shown, 20002 skipped, 20003 closed, 20004 a jump to the
     * game page, and -3 is mapped to 162701104; 21000 and any unlisted code pass through as
     * failures, and none of these failures calls onJumpGamePage.
     */
    private void requestHostShow(final ISplashListener listener) {
        AdLogger.log("Start request host app show splash ad");
        AdSdk.showSplashAd(ActivityUtils.getTopActivity(), new AdResultListener() {
            @Override
            public void onResult(final int code, final String msg) {
                AdLogger.log("splash ad play result "+code+" msg "+msg);
                //广告所有回调转至主线程处理
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if(code == 20000){
                            //广告点击
                            listener.onAdClicked();
                        } else if(code == 20001){
                            //广告展示
                            listener.onAdShow();
                        } else if(code == 20002){
                            //广告跳过
                            listener.onAdSkip();
                        } else if(code == 20003){
                            //广告关闭
                            listener.onAdClosed();
                        } else if(code == 20004){
                            //广告结束，可以进入游戏首页
                            listener.onJumpGamePage();
                        } else if(code == 21000){
                            //不符合摸摸鱼广告播放条件，回调摸摸鱼返回的原因
                            listener.onAdShowFail(code, msg);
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
     * Same init flow as for the banner, except that both failure branches also call onJumpGamePage
     * after onAdShowFail. The loading dialog is dismissed before any branch runs.
     */
    private void initAndShow(final ISplashListener listener) {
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
                    requestHostShow(listener);
                } else if(code == -2 || code == -3) {
                    // 摸摸鱼 未安装或不支持，返回未安装，并进入游戏首页
                    listener.onAdShowFail(162701105,
                            "\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7capp\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c");
                    listener.onJumpGamePage();
                } else {
                    // 广告初始化失败，返回失败原因，并进入游戏首页
                    listener.onAdShowFail(code, msg);
                    listener.onJumpGamePage();
                }
            }
        });
    }

    /**
     * Returns true without touching lastRequestTime when less than 1000 ms have passed since the
     * last accepted call, so repeated rejected calls do not extend the wait. Calls at 0, 900 and
     * 1000 ms give pass, fail, pass.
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
     * Holder idiom: the instance is created on the first getInstance call, when this class is
     * first loaded.
     */
    private static final class SingletonHolder {
        static final SplashAdManager INSTANCE = new SplashAdManager();
    }
}
