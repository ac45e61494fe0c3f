/*
 * Debug entry point that shows the SDK version screen only after SDK init has succeeded, starts or
 * stops background music through the shared player, and reports a fixed version string.
 */
package com.ss.union.game.sdk.core.base.debug;

import com.ss.union.game.sdk.core.base.debug.music.BackgroundMusicPlayer;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.v.core.VGameCore;

public class DebugService implements IDebugService {
    public static IDebugService getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void showSdkVersion() {
        if (!VGameCore.isSdkInitSuccess()) {
            return;
        }
        SdkVersionFragment.show();
    }

    @Override
    public void playBackgroundMusic() {
        BackgroundMusicPlayer.getInstance().play();
    }

    @Override
    public void stopBackgroundMusic() {
        BackgroundMusicPlayer.getInstance().stop();
    }

    @Override
    public String getSdkVersion() {
        return "1431";
    }

    /**
     * Holder is initialized on the first getInstance call, and class initialization runs once, so
     * every caller gets the same instance, created on first use.
     */
    private static class Holder {
        private static final IDebugService INSTANCE = new DebugService();
    }
}
