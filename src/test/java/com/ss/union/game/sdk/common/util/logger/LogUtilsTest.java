package com.ss.union.game.sdk.common.util.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.ss.union.game.sdk.common.util.FileUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Before
    public void switchOff() throws Exception {
        CoreTestSupport.set(LogUtils.class, null, "logEnabled", false);
        LogUtils.COMMON_TAG = "V_GAME";
        ShadowLog.clear();
    }

    @Test
    public void switchOnlyOpensAndGatesLogcat() {
        LogUtils.log("Net", "hidden");
        LogUtils.updateLogSwitch(false);
        LogUtils.log("Net", "still hidden");
        assertFalse(LogUtils.isOpenLog());
        assertTrue(ShadowLog.getLogsForTag("V_GAME-Net").isEmpty());

        LogUtils.updateLogSwitch(true);
        LogUtils.log("Net", "shown");
        LogUtils.updateLogSwitch(false);
        assertTrue(LogUtils.isOpenLog());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("V_GAME-Net");
        assertEquals(1, logs.size());
        assertEquals("shown", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(0).type);
    }

    @Test
    public void diskLogIsWrittenWhateverTheSwitch() throws Exception {
        GlobalApplicationUtils.init(RuntimeEnvironment.getApplication());
        FileUtils.init(".LGSDK/", ".sys/");

        LogUtils.Disk.log("uid %d saved", 42);
        LogUtils.Disk.log(Log.WARN, "Init", "slow step", null);

        File file = DiskLogPrinter.getLogFile();
        assertTrue(file.getPath().contains(".LGSDK/.sys/"));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("D/V_GAME: uid 42 saved\n"));
        assertTrue(text, text.contains("W/V_GAME-Init: slow step\n"));
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
