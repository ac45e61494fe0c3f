package com.ss.union.game.sdk.core.crash;

import static org.junit.Assert.assertEquals;

import com.apm.insight.MonitorCrash;
import com.ss.union.game.sdk.core.CoreTestSupport;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void monitorsGetTagsAndCustomCrashes() throws Exception {
        CoreTestSupport.startSdk();
        // A new process: the SDK's init in an earlier test of this sandbox has set the monitors up.
        CoreTestSupport.set(CrashReporter.class, null, "initialized", false);
        CrashReporter.addTag("early", "1");
        CrashReporter.initMonitors(RuntimeEnvironment.getApplication(), "20431", "1431001", 1431, "1.4.3.1",
                "garnolia_default", Collections.singletonMap("GameEnv", "device"));
        List<MonitorCrash> all = MonitorCrash.all();
        MonitorCrash app = all.get(all.size() - 2);
        MonitorCrash sdk = all.get(all.size() - 1);
        assertEquals("20431", app.aid);
        assertEquals("1431001", sdk.aid);
        assertEquals("20431", sdk.tags.get("host_appid"));
        assertEquals("garnolia_default", sdk.config().channel);
        assertEquals("1", app.tags.get("early"));
        assertEquals("device", sdk.tags.get("GameEnv"));

        CrashReporter.addTag("late", "2");
        CrashReporter.reportCustomCrash("sdk", "at com.ss.union.game.sdk.core.X.run");
        CrashReporter.reportCustomCrash("game", "at com.garnolia.Game.run");
        CrashReporter.reportCustomCrash("empty", "");
        assertEquals("2", sdk.tags.get("late"));
        assertEquals(2, app.reports.size());
        assertEquals(1, sdk.reports.size());
        assertEquals("customCrash|sdk|java.lang.RuntimeException: at com.ss.union.game.sdk.core.X.run", sdk.reports.get(0));
    }
}
