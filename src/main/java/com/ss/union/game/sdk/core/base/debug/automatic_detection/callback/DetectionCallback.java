package com.ss.union.game.sdk.core.base.debug.automatic_detection.callback;

public interface DetectionCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
