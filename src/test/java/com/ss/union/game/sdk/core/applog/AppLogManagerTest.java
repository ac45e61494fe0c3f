package com.ss.union.game.sdk.core.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.applog.AppLogSetup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLogManagerTest {

    @Test
    public void setupHandsOutIdsAndTellsTheListeners() throws Exception {
        CoreTestSupport.startSdk();
        AppLogManager manager = AppLogManager.getInstance();
        List<String> heard = new ArrayList<>();
        manager.registerIdUpdateListener((did, iid) -> heard.add("ids " + did + " " + iid));
        manager.registerOaidListener(oaid -> heard.add("oaid " + oaid));
        manager.registerAbConfigGetListener((changed, config) -> heard.add("ab " + config));
        AppLogSetup.init();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(manager.getDid().isEmpty());
        assertFalse(manager.getIid().isEmpty());
        String all = String.join("\n", heard);
        assertTrue(all, all.matches("(?s).*ids \\d+ \\d+.*oaid [-0-9a-f]+.*") && heard.contains("ab {}"));
        assertEquals("10431", AppLog.getHeader().get("lg_sdk_platform_vid"));
        // no OAID on the device: nothing more is heard
        ((IOaidObserver) CoreTestSupport.get(AppLog.class, null, "oaidObserver")).onOaidLoaded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(all, String.join("\n", heard));

        int before = AppLog.getEvents().size();
        manager.onEventV3("level_up", "{\"level\":2}");
        manager.onEventV3("broken", "not json");
        assertEquals(before + 1, AppLog.getEvents().size());
        assertEquals(2, AppLog.getEvents().get(before).getJSONObject("params").getInt("level"));
    }
}
