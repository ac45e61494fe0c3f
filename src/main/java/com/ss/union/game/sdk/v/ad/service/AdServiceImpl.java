/*
 * Implements the game-facing ad service as a lazily created singleton that moves each public call
 * onto the main thread. A reward-ad request passes throttling, an init check and argument checks,
 * then branches on the virtual environment: inside it the host version is checked; outside it the
 * host must be installed and its process alive, or a dialog offers to start it. Successful paths
 * reach showAdAfterInitCheck or initAdThenShow, which initialise the ad SDK if needed before
 * requestHostShowAd asks the host to play the ad. A wrapping listener turns every outcome into an
 * analytics event before the caller hears it.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.Dialog;
import android.text.TextUtils;

import com.beltaren.buyout.chapterad.AdManager;
import com.beltaren.buyout.chapterad.AdSdk;
import com.beltaren.buyout.chapterad.RewardAdParams;
import com.beltaren.buyout.chapterad.callback.AdResultListener;
import com.beltaren.buyout.chapterad.callback.InitListener;
import com.beltaren.buyout.chapterad.common.ProviderUtils;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.LoadingUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.v.ad.constant.AdTypeMap;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;
import com.ss.union.game.sdk.v.ad.util.AdLogger;
import com.ss.union.game.sdk.v.ad.util.AdVersionChecker;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.init.AdSdkInitializer;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

public class AdServiceImpl implements IVGameAdService {

    /**
     * One interval for all reward types, since lastRequestTime is a single field.
     */
    private static final int AD_REQUEST_INTERVAL_MS = 1000;

    /**
     * Starts at zero so the first request always passes the throttle.
     */
    private long lastRequestTime = 0;

    /**
     * 激励广告显示
     *
     * @param type      奖励类型
     * @param name      奖励名字
     * @param amount    奖励数量
     * @param rewardTip 奖励说明
     * @param listener  监听
     */
    @Override
    public void showAd(int type, String name, int amount, int adStyle, String rewardTip, final IAdListener listener) {
        // Posting keeps checks, dialogs and SDK calls on the main thread whatever thread the game
        // calls from.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                showAdInternal(type, name, amount, adStyle, rewardTip, listener);
            }
        });

    }

    private void showAdInternal(final int type, final String name, final int amount,final int adStyle, final String rewardTip, final IAdListener listener) {

        AdLogger.log("Start Show Ad type = " + type + " name = " + name + " amount = " + amount + " adStyle = " + adStyle +
                " rewardTip = " + rewardTip);

        // A null listener returns before throttling, so such a call neither moves lastRequestTime
        // nor sends any event.
        if (listener == null) {
            AdLogger.log("listener cannot be null");
            return;
        }

        // Every result below, validation errors included, goes through this wrapper, which sends
        // the unlock event first.
        final IAdListener resultListener = new IAdListener() {
            @Override
            public void onError(int code, String msg) {
                // onError has no type argument, so the request's type is used; a type with no
                // TYPE_NAMES entry reports a null reward_type.
                AdEventReporter.reportRewardUnlock(AdTypeMap.TYPE_NAMES.get(type), name, amount,adStyle, rewardTip, false, code + "_" + msg);
                AdLogger.log("ShowAd result fail code = " + code + " msg = " + msg);
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(int type, String name, int amount, int adStyle, String rewardTip) {
                // Null name or tip become empty strings so the event map and the log never hold
                // null.
                if (name == null) {
                    name = "";
                }
                if (rewardTip == null) {
                    rewardTip = "";
                }
                AdEventReporter.reportRewardUnlock(AdTypeMap.TYPE_NAMES.get(type), name, amount,adStyle, rewardTip, true, "");
                AdLogger.log("ShowAd result success type = " + type + " name = " + name + " amount = " + amount + " adStyle = "  +adStyle + " rewardTip = " + rewardTip);
                listener.onSuccess(type, name, amount,adStyle, rewardTip);
            }
        };

        // Throttling comes first, so any call that passes it restarts the window even if a later
        // check fails: a call at 0 ms with a bad type, then one at 500 ms is rejected with
        // 162701102, and one at 1000 ms passes.
        if (isRequestTooFrequent()) {
            resultListener.onError(162701102, "两次请求间隔不能少于1000ms");
            return;
        }

        if (!VGameCore.isSdkInitSuccess()) {
            resultListener.onError(162701100, "SDK还未初始化完成");
            return;
        }

        // Sent before argument validation, so requests with invalid arguments still count as
        // requests.
        AdEventReporter.reportAdRequest();

        // All argument failures share code 162701101 and differ only in message.
        if (AdTypeMap.TYPE_NAMES.get(type, null) == null) {
            resultListener.onError(162701101, "奖励类型不合法 type = " + type);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            resultListener.onError(162701101, "奖励名称不能为空");
            return;
        }

        if (amount <= 0) {
            resultListener.onError(162701101, "奖励数量需要大于0");
            return;
        }

        //判断是否运行在虚拟环境中
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            showAdInVirtual(type, name, amount, adStyle,rewardTip, resultListener);
        } else {
            showAdNonVirtual(type, name, amount, adStyle,rewardTip, resultListener);
        }

    }

    private void showAdNonVirtual(final int type, final String name, final int amount, final int adStyle,final String rewardTip, final IAdListener listener) {

        AdLogger.log("app not running in virtual");

        // Without the host package installed, the request can only end in error 162701103.
        if (AppUtils.isInstalledApp(ProviderUtils.HOST_PACKAGE)) {
            showAdWithInstalledVApp(type, name, amount,adStyle, rewardTip, listener);
        } else {
            remindInstallVApp(type, name, amount, adStyle,rewardTip, listener);
        }

    }

    private void showAdWithInstalledVApp(final int type, final String name, final int amount, final int adStyle, final String rewardTip, final IAdListener listener) {

        AdLogger.log("device has install v app");

        // A live binder means the host process is running; otherwise the user is offered the
        // chance to start it.
        if (KeepAliveHelper.newInstance().isBinderAlive(GlobalApplicationUtils.getContext())) {

            AdLogger.log("v app has started");
            //已启动，请求展示广告
            showAdAfterInitCheck(type, name, amount, adStyle, rewardTip, listener);

        } else {

            AdLogger.log("v app has died");
            //进程不存在，尝试启动摸摸鱼
            tryStartVApp(type, name, amount, adStyle,rewardTip, listener);

        }
    }

    private void tryStartVApp(final int type, final String name, final int amount, final int adStyle, final String rewardTip, final IAdListener listener) {

        // Each dialog callback settles the request: close fails with 162701105, a successful start
        // goes on to init and show, and an outdated host leads to the update reminder.
        TryStartVFragment.show(new TryStartVFragment.OnItemClick() {
            @Override
            public void close() {

                if (listener != null) {
                    listener.onError(162701105, "游戏无法启动摸摸鱼app，请检查设备是否已安装最新版摸摸鱼");
                }

            }

            @Override
            public void startVSuccess() {

                //已启动，初始化完后判断版本
                initAdThenShow(type, name, amount, adStyle,rewardTip, listener);

            }

            @Override
            public void remindUpdateVApp() {

                //提示更新摸摸鱼
                remindToUpdateVApp(AdTypeMap.TYPE_NAMES.get(type), name, amount,adStyle, rewardTip, listener);

            }
        });

    }

    private void remindInstallVApp(int type, String name, int amount,int adStyle, String rewardTip, IAdListener listener) {

        //提示安装摸摸鱼
        AdLogger.log("device not install v app");
        // Any adStyle other than 0 fails at once with 162701103; style 0 shows the install tip and
        // fails only when the tip is closed.
        if (adStyle != 0){
            AdLogger.log("remindInstallVApp，callback listener ad style = " + adStyle);
            if (listener != null){
                listener.onError(162701103, "未检测到设备安装摸摸鱼，请检查设备是否已安装最新版摸摸鱼");
            }
            return;
        }

        VAppNotSupportTipsFragment.show(new VAppNotSupportTipsFragment.OnItemClick() {
            @Override
            public void close() {
                if (listener != null) {
                    listener.onError(162701103, "未检测到设备安装摸摸鱼，请检查设备是否已安装最新版摸摸鱼");
                }
            }
        });

    }


    /**
     * Takes the type's name from TYPE_NAMES, not the numeric type; as with the install reminder,
     * nonzero adStyle fails at once with 162701104, while style 0 reports it when the dialog
     * closes.
     */
    private void remindToUpdateVApp(final String type, final String name, final int amount,final int adStyle, final String rewardTip, final IAdListener listener) {
        if (adStyle != 0){
            AdLogger.log("_remindUpdateVApp，callback listener ad style = " + adStyle);
            if (listener != null){
                listener.onError(162701104, "摸摸鱼app版本过低，请先升级摸摸鱼app");
            }
            return;
        }

        AdLogger.log("v app not support ad，user need to update v app");

        VAppNotSupportTipsFragment.show(new VAppNotSupportTipsFragment.OnItemClick() {
            @Override
            public void close() {

                if (listener != null) {
                    listener.onError(162701104, "摸摸鱼app版本过低，请先升级摸摸鱼app");
                }

            }
        });
    }

    private void showAdInVirtual(final int type, final String name, final int amount, final int adStyle, final String rewardTip, final IAdListener listener) {

        AdLogger.log("app running in virtual");

        //判断摸摸鱼版本
        if (!AdVersionChecker.isVersionSupported()) {
            // An unsupported host version ends in the update reminder without any init attempt.
            remindToUpdateVApp(AdTypeMap.TYPE_NAMES.get(type), name, amount,adStyle, rewardTip, listener);
        } else {
            showAdAfterInitCheck(type, name, amount,adStyle, rewardTip, listener);
        }

    }

    private void showAdAfterInitCheck(final int type, final String name, final int amount, final int adStyle,final String rewardTip, final IAdListener listener) {
        // When the ad SDK is already initialised, the loading dialog and a new init are skipped.
        if (AdSdk.isInitialized()) {
            //已初始化完成，请求show
            AdLogger.log("ad init success ,request show ad");
            requestHostShowAd(type, name, amount,adStyle, rewardTip, listener);
        } else {
            //未初始化完成，初始化后请求show
            AdLogger.log("ad not init success ,request init first");
            initAdThenShow(type, name, amount,adStyle, rewardTip, listener);
        }
    }


    private void requestHostShowAd(final int type, final String name, final int amount, final int adStyle, final String rewardTip, final IAdListener listener) {


        // Style 4 needs host version code 11300 or higher; a host at 11200 gets the update
        // reminder instead of a show request.
        if (adStyle == 4 && 11300 > AdSdk.getAppVersionCode()){
            remindToUpdateVApp(AdTypeMap.TYPE_NAMES.get(type), name, amount,adStyle, rewardTip, listener);
            return;
        }

        AdLogger.log("Start request host app show ad");
        RewardAdParams rewardAdParams = new RewardAdParams(type, name, amount, adStyle, rewardTip);
        // The ad is attached to the current top activity, and its result is posted to the main
        // thread before any listener or dialog runs.
        AdSdk.showRewardAd(ActivityUtils.getTopActivity(), rewardAdParams, new AdResultListener() {
            @Override
            public void onResult(final int code, final String msg) {

                AdLogger.log("ad play result " + code + " msg " + msg);

                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200 counts as success; -3 shows the update reminder and any other
                        // code reaches the caller unchanged.
                        if (code == 200) {
                            listener.onSuccess(type, name, amount, adStyle,rewardTip);
                        } else if (code == -3) {
                            remindToUpdateVApp(AdTypeMap.TYPE_NAMES.get(type), name, amount, adStyle,rewardTip, listener);
                        } else {
                            listener.onError(code, msg);
                        }
                    }
                });
            }
        });

    }

    private void initAdThenShow(final int type, final String name, final int amount, final int adStyle, final String rewardTip, final IAdListener listener) {
        // The loading dialog stays up through the whole init, including up to three one-second
        // retries, and is dismissed before any branch runs.
        final Dialog dialog = LoadingUtils.showDialog();
        new AdSdkInitializer().init(GlobalApplicationUtils.getContext(), new InitListener() {
            @Override
            public void onResult(int code, String msg) {
                LoadingUtils.dismissDialog(dialog);

                if (code == 0) {

                    requestHostShowAd(type, name, amount,adStyle, rewardTip, listener);

                } else {

                    // On failure the host version picks the error: below 10900 always the update
                    // reminder, and outside the virtual environment below 11620 as well; otherwise
                    // -2 and -3 become 162701105 and other codes pass through, so code 1 with host
                    // 11700 inside reaches the caller as code 1.
                    int vAppVersionCode = AdSdk.getAppVersionCode();

                    if (vAppVersionCode < 10900) {

                        remindToUpdateVApp(AdTypeMap.TYPE_NAMES.get(type), name, amount,adStyle, rewardTip, listener);

                    } else {

                        if (!DanJuanUtils.isRunningDanJuanVirtual() && AdSdk.getAppVersionCode() < 11620){
                            remindToUpdateVApp(AdTypeMap.TYPE_NAMES.get(type), name, amount,adStyle, rewardTip, listener);
                        }else if (code == -2 || code == -3) {
                            if (listener != null){
                                listener.onError(162701105, "游戏无法启动摸摸鱼app，请检查设备是否已安装最新版摸摸鱼");
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(code, msg);
                            }
                        }
                    }

                }
            }
        });
    }


    private AdServiceImpl() {
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final AdServiceImpl INSTANCE = new AdServiceImpl();
    }

    /**
     * Only rejected calls leave the time untouched, so rapid repeats do not extend the window:
     * accepted at 0 ms, rejected at 900 ms, accepted again at 1000 ms.
     */
    private boolean isRequestTooFrequent() {

        if (System.currentTimeMillis() - lastRequestTime < AD_REQUEST_INTERVAL_MS) {
            return true;
        }

        lastRequestTime = System.currentTimeMillis();
        return false;
    }

    public static AdServiceImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void showBanner(final int position, final IBannerListener listener) {
        // Banner and splash requests are only moved to the main thread and handed to their
        // managers; none of the reward-ad checks apply to them.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.getInstance().showBannerAd(position, listener);
            }
        });
    }

    @Override
    public void showSplashAd(final ISplashListener listener) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                SplashAdManager.getInstance().showSplashAd(listener);
            }
        });
    }

    @Override
    public void preLoadAd(final int type) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                preLoadAdInternal(type);
            }
        });
    }

    /**
     * Preloading is skipped with just a log line unless both the core SDK and the ad SDK are
     * initialised; unlike showAd it never starts the ad SDK itself.
     */
    private void preLoadAdInternal(int type) {
        if (!VGameCore.isSdkInitSuccess()) {
            AdLogger.log(type + " preLoadAd fail SDK还未初始化完成");
            return;
        }
        if (!AdSdk.isInitialized()) {
            AdLogger.log(type + " preLoadAd fail ,SDK not init success");
            return;
        }
        AdManager.getInstance().preloadAd(ActivityUtils.getTopActivity(), type);
    }
}
