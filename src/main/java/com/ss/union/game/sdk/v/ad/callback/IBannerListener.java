package com.ss.union.game.sdk.v.ad.callback;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

/**
 * Banner 广告回调
 */
public interface IBannerListener {

    void onAdClosed();

    void onAdClicked();

    void onAdShow(BannerAdResult bannerAdResult);

    void onAdShowFail(int code, String message);
}
