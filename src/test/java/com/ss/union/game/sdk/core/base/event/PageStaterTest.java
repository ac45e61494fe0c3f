package com.ss.union.game.sdk.core.base.event;

import static com.ss.union.game.sdk.core.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.core.CoreTestSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class PageStaterTest {
    private SdkBackendServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreTestSupport.startSdk();
        PageStater.init(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void twentyEventsGoOutAtOnceAndLeaveStorage() throws Exception {
        for (int i = 0; i < 20; i++) {
            PageStater.V1.onEvent("lg_label", "batch_event", "v" + i);
        }
        await(() -> server.events("batch_event").size() == 20);
        await(() -> EventStorage.getInstance().getEventCount() == 0);
        JSONObject event = server.events("batch_event").get(0);
        assertEquals("lg_label", event.getString("label"));
        assertEquals("umeng", event.getString("category"));
        assertEquals("1431", event.getJSONObject("header").getString("sdk_version"));
        await(() -> PageStater.getUploadStrategy().handle() == -201);
    }

    @Test
    public void singleEventsGoOutAfterTheFallbackDelay() throws Exception {
        PageStater.onEvent("map_event", Collections.singletonMap("level", "3"));
        PageStater.onEvent("json_event", new JSONObject().put("score", 7));
        await(() -> server.events("map_event").size() == 1 && server.events("json_event").size() == 1);
        assertEquals("{\"level\":\"3\"}", server.events("map_event").get(0).getString("event_value"));
        JSONObject json = server.events("json_event").get(0);
        assertEquals("{\"score\":7}", json.getString("event_value"));
        assertFalse(json.has("reserved_field_time_stamp"));
    }

    @Test
    public void failedUploadKeepsEventsForTheNextRun() throws Exception {
        server.setDown(true);
        for (int i = 0; i < 20; i++) {
            PageStater.V1.onEvent("lg_label", "kept_event");
        }
        List<Boolean> results = new ArrayList<>();
        PageStater.registerLogRequestCallback(new RecordingCallback(results));
        await(() -> results.contains(false));
        assertTrue(EventStorage.getInstance().getEventCount() >= 20);
        server.setDown(false);
        PageStater.eagerFlush();
        await(() -> server.events("kept_event").size() == 20 && EventStorage.getInstance().getEventCount() == 0);
    }

    @Test
    public void noneDidStrategySendsOneEventAndReportsTheOutcome() throws Exception {
        List<Boolean> results = new ArrayList<>();
        NoneDidUploadStrategy.getInstance().onEvent("lg_label", "instant_event", new Outcome(results));
        await(() -> results.size() == 1);
        assertEquals(Boolean.TRUE, results.get(0));
        assertEquals(1, server.events("instant_event").size());
        server.setDown(true);
        NoneDidUploadStrategy.getInstance().onEvent("lg_label", "instant_event", new Outcome(results));
        await(() -> results.size() == 2);
        assertEquals(Boolean.FALSE, results.get(1));
    }

    private static class Outcome implements NoneDidUploadStrategy.SendLogCallback {
        private final List<Boolean> results;

        Outcome(List<Boolean> results) {
            this.results = results;
        }

        @Override
        public void onSuccess() {
            results.add(true);
        }

        @Override
        public void onFailure() {
            results.add(false);
        }
    }

    private static class RecordingCallback implements PageStater.EventRequestTraceCallback {
        private final List<Boolean> results;

        RecordingCallback(List<Boolean> results) {
            this.results = results;
        }

        @Override
        public void onLogRequestResult(boolean success, List<Long> uids) {
            results.add(success);
        }

        @Override
        public void onEventExpired(List<Long> uids) {
        }

        @Override
        public void onEventDiscard(int code) {
        }

        @Override
        public void onEventInsertResult(boolean success, String uid, long size) {
        }

        @Override
        public void onEventDeleteResult(boolean success, String uid, long size) {
        }
    }
}
