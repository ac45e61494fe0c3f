package com.ss.union.game.sdk.common.net.http.base.in;

/**
 * 网络请求
 */
public interface ICoreNetRequest {
}
