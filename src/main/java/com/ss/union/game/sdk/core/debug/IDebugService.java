package com.ss.union.game.sdk.core.debug;

/**
 * 调试服务
 */
public interface IDebugService {
    void showSdkVersion();

    void playBackgroundMusic();

    void stopBackgroundMusic();

    String getSdkVersion();
}
