package com.ss.union.game.sdk.common.net.http.base.response;

import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;

/**
 * 网络响应：data 为解析后的响应体；code 为 HTTP 状态码、接口返回的 code，或出错时的 -1
 */
public class CoreNetResponse<T, R extends ICoreNetRequest> {
    public T data;
    int code;
    String message;

    public void set(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
