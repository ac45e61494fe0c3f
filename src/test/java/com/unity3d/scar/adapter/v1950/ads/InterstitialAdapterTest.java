package com.unity3d.scar.adapter.v1950.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.unity3d.scar.adapter.common.AdErrors;
import com.unity3d.scar.adapter.common.AdEventListener;
import com.unity3d.scar.adapter.common.AdapterError;
import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.common.signals.SignalCallback;
import com.unity3d.scar.adapter.v1950.signals.QueryHolder;
import com.unity3d.scar.adapter.v1950.signals.QuerySignalCollector;
import com.unity3d.scar.adapter.v1950.signals.QueryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private final AdEventListener listener = new AdEventListener() {
        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(int code, String message) {
            events.add("failed to load");
        }

        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    };

    private QueryHolder collectQuery(String adUnitId) {
        QueryStore store = new QueryStore();
        new QuerySignalCollector(store).collectSignals(context, new String[]{adUnitId}, new String[0],
                new SignalCallback() {
                    @Override
                    public void onSignalsCollected(String signals) {
                    }

                    @Override
                    public void onSignalsCollectionFailed(String error) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return store.getQueryHolder(adUnitId);
    }

    private InterstitialAdapter adapter(QueryHolder holder, String adString) {
        return new InterstitialAdapter(context, holder, new AdConfig("int1", adString),
                (AdapterError error) -> errors.add(error.getCode()), listener);
    }

    @Test
    public void loadsFromBidAndShows() {
        InterstitialAdapter adapter = adapter(collectQuery("int1"), "bid-response");

        adapter.load(() -> events.add("load callback"));
        shadowOf(Looper.getMainLooper()).idle();
        adapter.show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded", "load callback", "opened", "closed"), events);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void reportsMissingQueryFailedLoadAndShowBeforeLoad() {
        adapter(null, "bid-response").load(() -> events.add("load callback"));
        adapter(collectQuery("int1"), "bid-response").show(activity);
        InterstitialAdapter emptyBid = adapter(collectQuery("int1"), "");
        emptyBid.load(() -> events.add("load callback"));
        shadowOf(Looper.getMainLooper()).idle();
        emptyBid.show(activity);

        assertEquals(List.of(AdErrors.MISSING_QUERY_INFO, AdErrors.NOT_LOADED, AdErrors.NOT_LOADED), errors);
        assertEquals(List.of("failed to load"), events);
    }
}
