package com.ss.union.game.sdk.core.base.event;

/**
 * Settings of PageStater.init.
 */
public class InitConfig {
    public INetUploadStrategy uploadStrategy = new DefaultUploadStrategy();
}
