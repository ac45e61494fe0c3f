package com.ss.union.game.sdk.core.realName.callback;

/**
 * 实名认证结果回调
 */
public interface LGRealNameCallback {

    /**
     * @param isPass  是否通过 true为成功 false 为失败
     * @param isAdult 是否成年 true为成年 false 为未成年
     */
    void onSuccess(boolean isPass, boolean isAdult);

    void onFail(int errCode, String msg);
}
