package com.beltaren.buyout.chapterad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltaren.buyout.chapterad.bean.MmyAppInfo;
import com.beltaren.buyout.chapterad.callback.AdResultListener;
import com.beltaren.buyout.chapterad.common.AppInfoUtils;
import com.beltaren.buyout.chapterad.callback.InitListener;
import com.beltaren.buyout.chapterad.callback.LogListener;

public class AdSdk {
    private static volatile boolean initialized = false;

    /**
     * 初始化sdk
     * @param context
     * @param sdkVersionCode 插件sdk版本号
     * @param listener 初始化监听
     * @param logListener 日志监听
     */
    public static void init(Context context,int sdkVersionCode,final InitListener listener,
                            LogListener logListener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        AdConfig adConfig = new AdConfig.Builder()
                .withContext(context)
                .withPkgName(context.getPackageName())
                .withChannel(AppInfoUtils.getChannel(context))
                .withGameVersionCode(AppInfoUtils.getVersionCode(context))
                .withSdkVersionCode(sdkVersionCode)
                .withLogListener(logListener)
                .build();

        AdManager.getInstance().init(adConfig, new InitListener() {
            @Override
            public void onResult(final int code, final String msg) {
                if(listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initialized = code == 0;
                            listener.onResult(code,msg);
                        }
                    });
                }
            }
        });

    }

    /**
     * sdk是否初始化完成
     * @return
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 展示激励广告
     * @param rewardAdParams 广告信息
     * @param adResultListener 广告展示结果监听
     * @return
     */
    public static boolean showRewardAd(Activity activity, RewardAdParams rewardAdParams, AdResultListener adResultListener) {
        return AdManager.getInstance().showRewardAd(activity, rewardAdParams, adResultListener);
    }

    /**
     * 展示开屏广告
     * @param adResultListener 广告展示监听
     * @return
     */
    public static boolean showSplashAd(Activity activity, AdResultListener adResultListener) {
        return AdManager.getInstance().showSplashAd(activity, adResultListener);
    }

    /**
     * 展示横幅广告
     * @param location 展示位置
     * @param adResultListener 展示结果监听
     * @return
     */
    public static boolean showBannerAd(Activity activity, int location,AdResultListener adResultListener) {
        return AdManager.getInstance().showBannerAd(activity, location, adResultListener);
    }

    /**
     * 关闭横幅广告
     * @param requestId 广告请求id
     * @return
     */
    public static boolean closeBannerAd(Activity activity, String requestId) {
        return AdManager.getInstance().closeBannerAd(activity, requestId);
    }

    /**
     * 预加载广告
     * @param adType 广告类型
     */
    public static void preloadAd(Activity context,int adType) {
         AdManager.getInstance().preloadAd(context, adType);
    }


    /**
     * 请求sdk初始化信息
     */
    public static void requestInit() {
        AdManager.getInstance().requestInit();
    }


    /**
     * 获取摸摸鱼版本信息
     * @return
     */
    public static MmyAppInfo getAppInfo() {
        return AdManager.getInstance().getAppInfo();
    }

    /**
     * 获取摸摸鱼版本号
     * @return
     */
    public static int getAppVersionCode() {
        try {
            return getAppInfo().getVersionCode();
        }catch (Throwable throwable) {
            return 0;
        }
    }

}
