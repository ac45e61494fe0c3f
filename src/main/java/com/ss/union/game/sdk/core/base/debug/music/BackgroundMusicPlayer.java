package com.ss.union.game.sdk.core.base.debug.music;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;

/**
 * 调试用背景音乐：循环播放游戏配置下发的 BGM
 */
public class BackgroundMusicPlayer {
    private static final String TAG = "BackgroundMusicPlayer";
    private static final BackgroundMusicPlayer INSTANCE = new BackgroundMusicPlayer();
    private MediaPlayer player;

    public static BackgroundMusicPlayer getInstance() {
        return INSTANCE;
    }

    /** 正在播放时不重复播放；未配置 BGM 时不播放 */
    public void play() {
        if (player != null) {
            return;
        }
        String url = GameOptionConfig.GameOption.VE.getBgmDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtils.log(TAG, "no bgm configured");
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
            player = mediaPlayer;
        } catch (Exception e) {
            mediaPlayer.release();
            LogUtils.log(TAG, "play fail: " + e.getMessage());
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
