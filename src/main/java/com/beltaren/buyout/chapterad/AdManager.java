package com.beltaren.buyout.chapterad;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.beltaren.buyout.chapterad.bean.MmyAppInfo;
import com.beltaren.buyout.chapterad.callback.AdResultListener;
import com.beltaren.buyout.chapterad.common.AppInfoUtils;
import com.beltaren.buyout.chapterad.callback.InitListener;
import com.beltaren.buyout.chapterad.common.ProviderUtils;
import com.beltaren.buyout.chapterad.receiver.BannerAdReceiver;
import com.beltaren.buyout.chapterad.remote.binder.AdBinder;
import com.beltaren.buyout.chapterad.remote.binder.PreloadBinder;
import com.beltaren.buyout.chapterad.remote.binder.SplashBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <pre>
 * 描述    : ac 管理单例
 * </pre>
 */
public class AdManager {
    private AdConfig adConfig;
    private AdResultListener adResultListener;
    private AdBinder adBinder;
    private InitListener initListener;
    private PreloadBinder preloadBinder;
    private String gameAdInfo = "";
    private SplashBinder splashBinder;
    private AdResultListener splashListener;
    private BannerAdReceiver bannerReceiver;
    private Map<String, AdResultListener> listenerMap;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Runnable> timeoutRunnables = new HashMap<>();

    public InitListener getInitListener() {
        return initListener;
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    private void setSplashListener(AdResultListener splashListener) {
        this.splashListener = splashListener;
    }

    private void putListener(String requestId, AdResultListener listener) {
        if(listenerMap == null) {
            listenerMap = new HashMap<>();
        }
        this.listenerMap.put(requestId, listener);
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AdResultListener getAdResultListener() {
        return adResultListener;
    }

    public void setAdResultListener(AdResultListener adResultListener) {
        this.adResultListener = adResultListener;
    }

    public void init(AdConfig adConfig, InitListener initListener) {
        if(adConfig != null) {
            adConfig.log("get init request");
        }

        this.adConfig = adConfig;
        this.adBinder = new AdBinder();
        this.splashBinder = new SplashBinder();
        setInitListener(initListener);
        requestInit();
        if(this.bannerReceiver == null){
            this.bannerReceiver = new BannerAdReceiver();
            IntentFilter intentFilter = new IntentFilter(adConfig.getPkgName() + ".momoyu.intent.ad.banner.callBackReceiver");
            adConfig.getContext().registerReceiver(this.bannerReceiver, intentFilter);
        }
    }

    public void preloadAd(Activity context,int rewardAdType) {
        if(this.adConfig == null) {
            return;
        }
        if(TextUtils.isEmpty(this.adConfig.getPkgName())){
            adConfig.log("preloadAd PackageName is empty");
            return;
        }
        if(TextUtils.isEmpty(this.gameAdInfo)) {
            adConfig.log("preloadAd game ad config is empty");
            return;
        }

        adConfig.log("preloadAd start request remote preload ad " + rewardAdType);
        if(preloadBinder == null) {
            preloadBinder = new PreloadBinder();
        }
        Bundle bundle = new Bundle();
        bundle.putBinder("GameBinder", preloadBinder);
        bundle.putString("PkgName", adConfig.getPkgName());
        bundle.putString("GameAdInfo", this.gameAdInfo);
        bundle.putInt("AdType", rewardAdType);
        try {
            ProviderUtils.callProvider(adConfig.getContext(), "MmyBuyOutGameAdProvider", "preloadAd", bundle);
            adConfig.log("preloadAd success");
        }catch (Throwable e){
            if(adConfig != null) {
                adConfig.log("preloadAd fail " + Log.getStackTraceString(e));
            }
        }
    }

    public boolean showRewardAd(Activity activity, RewardAdParams rewardAdParams, AdResultListener adResultListener) {
        setAdResultListener(adResultListener);
        if(this.adConfig == null || adResultListener == null || activity == null) {
            notifyAdResult(402, "参数非法");
            return false;
        }
        if(TextUtils.isEmpty(adConfig.getPkgName())){
            adConfig.log("showAD PackageName is empty");
            notifyAdResult(401, "游戏packageName为空或异常");
            return false;
        }
        if(TextUtils.isEmpty(this.gameAdInfo)) {
            adConfig.log("showAD game ad config is empty");
            notifyAdResult(400, "gameADInfo为空或异常");
            return false;
        }

        adConfig.log( "showAD start request remote play ad " + rewardAdParams.getAdType());
        if(adBinder == null) {
            adBinder = new AdBinder();
        }


        Bundle bundle = new Bundle();
        bundle.putBinder("GameBinder", adBinder);
        bundle.putString("GameAdInfo", this.gameAdInfo);
        bundle.putString("PkgName", adConfig.getPkgName());
        bundle.putInt("RewardType", rewardAdParams.getRewardType());
        bundle.putString("RewardName", rewardAdParams.getRewardName());
        bundle.putInt("RewardAmount", rewardAdParams.getRewardAmount());
        bundle.putInt("AdType", rewardAdParams.getAdType());
        bundle.putString("AdTip", rewardAdParams.getAdTip());

        try {
            Intent intent = new Intent("momoyu.intent.ad.MmyAdActivity");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }catch (Throwable e){
            adConfig.log("showAD request ad exception " + Log.getStackTraceString(e));
            notifyAdResult(-3, "需要升级摸摸鱼SDK");
            return false;
        }

        adConfig.log("showAD request remote success");
        return true;
    }

    public boolean showSplashAd(Activity activity, AdResultListener adResultListener) {
        setSplashListener(adResultListener);
        if(this.adConfig == null || adResultListener == null || activity == null) {
            notifySplashAdResult(402, "参数非法");
            notifySplashAdResult(20004, "");
            return false;
        }
        if(TextUtils.isEmpty(adConfig.getPkgName())){
            adConfig.log("showSplashAD PackageName is empty");
            notifySplashAdResult(401, "游戏packageName为空或异常");
            notifySplashAdResult(20004, "");
            return false;
        }
        if(TextUtils.isEmpty(this.gameAdInfo)) {
            adConfig.log("showSplashAD ad config is empty");
            notifySplashAdResult(400, "gameADInfo为空或异常");
            notifySplashAdResult(20004, "");
            return false;
        }

        adConfig.log( "showSplashAD start request remote play ad ");
        if(splashBinder == null) {
            splashBinder = new SplashBinder();
        }
        Bundle bundle = new Bundle();
        bundle.putBinder("GameBinder", splashBinder);
        bundle.putString("GameAdInfo", this.gameAdInfo);
        bundle.putString("PkgName", adConfig.getPkgName());
        bundle.putInt("AdType", 5);

        try {
            Intent intent = new Intent("momoyu.intent.ad.MmySplashAdActivity");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }catch (Throwable e){
            adConfig.log("showSplashAD request ad exception " + Log.getStackTraceString(e));
            notifySplashAdResult(-3, "需要升级摸摸鱼SDK");
            notifySplashAdResult(20004, "");
            return false;
        }
        adConfig.log("showSplashAD request remote success");
        return true;
    }

    public boolean showBannerAd(Activity activity, int location, AdResultListener adResultListener) {
        String requestId = UUID.randomUUID().toString();
        putListener(requestId,adResultListener);
        if(this.adConfig == null || adResultListener == null || activity == null) {
            notifyBannerAdListener(requestId, 402, "参数非法");
            return false;
        }
        if(TextUtils.isEmpty(adConfig.getPkgName())){
            adConfig.log("showBannerAD PackageName is empty " + requestId);
            notifyBannerAdListener(requestId, 401, "游戏packageName为空或异常");
            return false;
        }
        if(TextUtils.isEmpty(this.gameAdInfo)) {
            adConfig.log("showBannerAD ad config is empty " + requestId);
            notifyBannerAdListener(requestId, 400, "gameADInfo为空或异常");
            return false;
        }

        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                adConfig.log("showBannerAD out time  " + requestId);
                notifyBannerAdListener(requestId, -3, "请求超时，需要升级摸摸鱼SDK");
            }
        };
        this.handler.postDelayed(timeoutRunnable, 20000);
        this.timeoutRunnables.put(requestId, timeoutRunnable);

        adConfig.log( "showBannerAD start request remote play ad  " + requestId);
        Bundle bundle = new Bundle();
        bundle.putString("GameAdInfo", this.gameAdInfo);
        bundle.putString("PkgName", adConfig.getPkgName());
        bundle.putInt("Location", location);
        bundle.putInt("AdType", 6);
        bundle.putString("RequestId", requestId);
        bundle.putString("EventName", "showBanner");


        try {
            Intent intent = new Intent(adConfig.getPkgName() + ".momoyu.intent.ad.banner.receiver");
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);
        }catch (Throwable e){
            adConfig.log("showBannerAD request ad exception " + requestId + " " +Log.getStackTraceString(e));
            notifyBannerAdListener(requestId, -3, "需要升级摸摸鱼SDK");
            return false;
        }
        adConfig.log("showBannerAD request remote success " + requestId);
        return true;
    }

    public boolean closeBannerAd(Activity activity, String requestId) {
        if(this.adConfig == null ||  activity == null) {
            notifyBannerAdListener(requestId, 402, "参数非法");
            return false;
        }
        if(TextUtils.isEmpty(adConfig.getPkgName())){
            adConfig.log("closeBannerAD PackageName is empty " + requestId);
            notifyBannerAdListener(requestId, 401, "游戏packageName为空或异常");
            return false;
        }
        if(TextUtils.isEmpty(this.gameAdInfo)) {
            adConfig.log("closeBannerAD ad config is empty " + requestId);
            notifyBannerAdListener(requestId, 400, "gameADInfo为空或异常");
            return false;
        }

        adConfig.log("closeBannerAD start request remote close ad  " + requestId);

        Bundle bundle = new Bundle();
        bundle.putString("GameAdInfo", this.gameAdInfo);
        bundle.putString("PkgName", this.adConfig.getPkgName());
        bundle.putString("EventName", "closeBanner");
        bundle.putInt("AdType", 6);
        bundle.putString("RequestId", requestId);

        try {
            Intent intent = new Intent(this.adConfig.getPkgName() + ".momoyu.intent.ad.banner.receiver");
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);
        }catch (Throwable e){
            this.adConfig.log("closeBannerAD request ad exception " + requestId + " " +Log.getStackTraceString(e));
            notifyBannerAdListener(requestId, -3, "需要升级摸摸鱼SDK");
            return false;
        }
        adConfig.log("closeBannerAD request remote success " + requestId);
        return true;
    }

    public void notifyAdResult(int code, String msg) {
        if(this.adConfig != null) {
            this.adConfig.log("notifyShowADResult code = " + code + " msg = " + msg);
        }

        if(this.adResultListener != null) {
            this.adResultListener.onResult(code, msg);
        }
        this.adResultListener = null;
    }

    public void notifySplashAdResult(int code, String msg) {
        if(this.adConfig != null) {
            this.adConfig.log("notifyShowSplashADResult code = " + code + " msg = " + msg);
        }

        if(this.splashListener != null) {
            this.splashListener.onResult(code, msg);
        }
        if(code == 20004) {
            this.splashListener = null;
        }
    }

    public void notifyBannerAdListener(String requestId, int code, String msg) {
        if(this.adConfig != null) {
            this.adConfig.log("notifyShowBannerADListener code = " + code + " msg = " + msg + " requestId = "+requestId);
        }

        if (this.listenerMap == null) {
            return;
        }


        if(this.timeoutRunnables != null && this.timeoutRunnables.containsKey(requestId)) {
            if(this.adConfig != null) {
                this.adConfig.log("remove out time runnable " + requestId);
            }

            Runnable runnable = this.timeoutRunnables.get(requestId);
            this.handler.removeCallbacks(runnable);
        }

        if(this.listenerMap.containsKey(requestId)) {
            AdResultListener listener = this.listenerMap.get(requestId);
            if(listener != null) {
                listener.onResult(code, code == 30002 ? requestId : msg);
                if(code != 30001 && code != 30002) {
                    this.listenerMap.remove(requestId);
                }
            } else {
                this.listenerMap.remove(requestId);
            }
        }
    }

    public void requestInit() {
        if(this.adConfig == null || adConfig.getContext() == null || TextUtils.isEmpty(adConfig.getPkgName())) {
            onAdInfoResult(-1, "关键信息缺失", "");
            return;
        }

        adConfig.log("start request remote init");
        if(adBinder == null) {
            adBinder = new AdBinder();
        }

        Bundle bundle = new Bundle();
        bundle.putBinder("GameBinder", this.adBinder);
        bundle.putString("PkgName", adConfig.getPkgName());
        bundle.putLong("gameVersionCode", adConfig.getGameVersionCode());
        bundle.putLong("sdkVersionCode", adConfig.getSdkVersionCode());

        Bundle remoteBundle;
        try {
            remoteBundle = ProviderUtils.callProvider(adConfig.getContext(), "MmyBuyOutGameAdProvider", "requestADCfgInfo", bundle);
        }catch (Throwable e) {
            adConfig.log("init exception " + Log.getStackTraceString(e));
            onAdInfoResult(-2, "初始化失败，请检查设备是否已安装最新版摸摸鱼app或尝试重启摸摸鱼app", "");
            return;
        }
        if(remoteBundle == null) {
            adConfig.log("init error can not find ipc ");
            onAdInfoResult(-3, "需要升级摸摸鱼app", "");
        } else {
            adConfig.log("request remote init success");
        }
    }

    public MmyAppInfo getAppInfo() {
        Bundle bundle = null;
        try {
            bundle = ProviderUtils.callProvider(adConfig.getContext(), "MmyBuyOutGameAdProvider", "requestAPPInfo", null);
        }catch (Throwable e) {
            if(adConfig != null) {
                adConfig.log("get v app info fail " + Log.getStackTraceString(e));
            }
        }
        return bundle != null ? AppInfoUtils.parseAppInfo(bundle) : null;
    }

     public void onAdInfoResult(int code, String msg, String gameAdInfo) {
        if(this.adConfig != null) {
            this.adConfig.log("Get Ad info code = " + code + " msg = " + msg + " info = " + gameAdInfo);
        }

        if(TextUtils.isEmpty(gameAdInfo)) {
            if(this.initListener != null) {
                this.initListener.onResult(code == 0 ? 2 : code, msg);
            }
        } else {
            this.gameAdInfo = gameAdInfo;
            if(this.initListener != null) {
                this.initListener.onResult(0, "SDK初始化成功");
            }
        }
        this.initListener = null;
    }


    public AdConfig getAdConfig() {
        return this.adConfig;
    }

    //静态内加载，类加载机制确保了线程安全
    private static class InstanceHolder {
        private static final AdManager INSTANCE = new AdManager();
    }
}
