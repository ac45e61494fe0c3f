package com.ss.union.game.sdk.v.ad.callback;

/**
 * 开屏广告回调
 */
public interface ISplashListener {

    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdClosed();

    void onAdShowFail(int code, String message);

    /** 开屏结束，游戏可进入首页 */
    void onJumpGamePage();
}
