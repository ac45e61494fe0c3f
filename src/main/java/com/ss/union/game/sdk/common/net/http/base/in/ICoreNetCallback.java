package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

/**
 * 网络请求回调，在主线程调用
 *
 * @param <T> 响应数据类型
 * @param <R> 请求类型
 */
public abstract class ICoreNetCallback<T, R extends ICoreNetRequest> {

    public void onNetError(R request, CoreNetResponse<T, R> response) {
    }

    public void onNetSuccess(R request, CoreNetResponse<T, R> response) {
    }
}
