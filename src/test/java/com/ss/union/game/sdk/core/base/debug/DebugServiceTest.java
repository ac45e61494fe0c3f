package com.ss.union.game.sdk.core.base.debug;

import static com.ss.union.game.sdk.core.CoreTestSupport.await;
import static com.ss.union.game.sdk.core.CoreTestSupport.shownPage;
import static com.ss.union.game.sdk.core.CoreTestSupport.set;
import static com.ss.union.game.sdk.core.base.debug.DebugTestSupport.floatViews;
import static com.ss.union.game.sdk.core.base.debug.DebugTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.garnolia.color.paint.game.MainActivity;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.core.debug.dialog.DebugEnvTipDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DebugServiceTest {
    private final IDebugService service = DebugService.getInstance();

    @After
    public void resetInit() throws Exception {
        for (String flag : new String[]{"initialized", "initializing"}) {
            set(SdkInitializer.class, null, flag, false);
        }
        service.stopBackgroundMusic();
        DebugTestSupport.stop();
    }

    @Before
    public void setUp() throws Exception {
        resetInit();
        DebugTestSupport.start();
    }

    @Test
    public void debugInitFromMainActivityBringsTheFloatButtonAndTheVersionPage() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service.showSdkVersion();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownPage(main, SdkVersionFragment.class));

        await(() -> shownPage(main, DebugEnvTipDialog.class) != null);
        view(shownPage(main, DebugEnvTipDialog.class), "lg_debug_env_tip_btn").performClick();
        await(SdkInitializer::isInitialized);
        assertEquals(1, floatViews(main).size());

        service.showSdkVersion();
        shadowOf(Looper.getMainLooper()).idle();
        TextView version = view(shownPage(main, SdkVersionFragment.class), "lg_sdk_version_tv_version");
        assertEquals("SDK版本：1431", version.getText().toString());
        assertEquals("1431", service.getSdkVersion());
    }

    @Test
    public void backgroundMusicLoopsTheOptionsBgmUntilStopped() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        storeBgm("");
        service.playBackgroundMusic();
        assertTrue(players.isEmpty());

        String url = "http://127.0.0.1/bgm.mp3";
        storeBgm(url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 10));
        service.playBackgroundMusic();
        service.playBackgroundMusic();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertTrue(players.get(0).isLooping());

        service.stopBackgroundMusic();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    private static void storeBgm(String url) throws Exception {
        JSONObject bgm = new JSONObject().put("download_url", url);
        JSONObject data = new JSONObject().put("video_config", new JSONObject().put("editing_config", new JSONObject().put("bgm", bgm)));
        GameOptionConfig.GameOption.updateGameOption(GameSDKOption.fromJson(new JSONObject().put("status", 0).put("data", data)));
    }
}
