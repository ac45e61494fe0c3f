package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;

/**
 * 摸摸鱼广告服务：激励、Banner、开屏广告与预加载
 */
public interface IVGameAdService {

    /**
     * 激励广告显示
     *
     * @param type      奖励类型，见 AdTypeMap.TYPE_NAMES
     * @param name      奖励名字
     * @param amount    奖励数量
     * @param adStyle   广告样式
     * @param rewardTip 奖励说明
     * @param listener  监听
     */
    void showAd(int type, String name, int amount, int adStyle, String rewardTip, IAdListener listener);

    /**
     * @param position 广告位置，0：屏幕下方；1：屏幕上方
     */
    void showBanner(int position, IBannerListener listener);

    void showSplashAd(ISplashListener listener);

    void preLoadAd(int type);
}
