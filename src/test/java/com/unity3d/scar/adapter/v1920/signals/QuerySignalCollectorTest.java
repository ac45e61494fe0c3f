package com.unity3d.scar.adapter.v1920.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.scar.adapter.common.signals.SignalCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuerySignalCollectorTest {

    private final List<String> results = new ArrayList<>();
    private final SignalCallback callback = new SignalCallback() {
        @Override
        public void onSignalsCollected(String signals) {
            results.add("collected " + signals);
        }

        @Override
        public void onSignalsCollectionFailed(String error) {
            results.add("failed " + error);
        }
    };

    @Test
    public void collectsOneQueryPerAdUnitAsJson() throws Exception {
        QueryStore store = new QueryStore();
        new QuerySignalCollector(store).collectSignals(RuntimeEnvironment.getApplication(),
                new String[]{"int1"}, new String[]{"rew1"}, callback);
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        JSONObject signals = new JSONObject(results.get(0).substring("collected ".length()));
        assertEquals(2, signals.length());
        assertEquals(store.getQueryHolder("int1").getQuery(), signals.getString("int1"));
        assertEquals(store.getQueryHolder("rew1").getQuery(), signals.getString("rew1"));
        assertNotEquals(signals.getString("int1"), signals.getString("rew1"));
    }

    @Test
    public void reportsFailureWhenEveryQueryFails() {
        QueryStore store = new QueryStore();
        new QuerySignalCollector(store).collectSignals(null, new String[]{"int1"}, new String[]{"rew1"}, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed " + store.getQueryHolder("rew1").getError()), results);
    }
}
