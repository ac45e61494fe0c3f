package com.ss.union.game.sdk.v.ad.callback;

/**
 * 激励广告结果
 */
public interface IAdListener {

    void onError(int code, String msg);

    void onSuccess(int type, String name, int amount, int adStyle, String rewardTip);
}
