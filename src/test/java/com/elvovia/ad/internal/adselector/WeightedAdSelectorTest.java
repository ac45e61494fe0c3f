package com.elvovia.ad.internal.adselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdLoadChecker;
import com.elvovia.ad.internal.AdState;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorHolder;
import com.elvovia.ad.internal.LoadStatus;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdFormat;
import com.elvovia.ad.internal.ad.AdKey;
import com.elvovia.ad.internal.ad.TimeRange;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.context.AdContextStore;
import com.elvovia.ad.internal.context.RequestContext;
import com.elvovia.ad.internal.context.RequestSettings;
import com.elvovia.ad.internal.context.SlotContext;
import com.elvovia.ad.internal.util.Result;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class WeightedAdSelectorTest {
    static final long NOW = 1_000_000L;
    static final List<AdFormat> FULL = Collections.singletonList(AdFormat.FULLSCREEN);

    /** Answers nextDouble with the given draws, in order. */
    static class Draws extends Random {
        final ArrayDeque<Double> values = new ArrayDeque<>();

        Draws(Double... values) {
            this.values.addAll(Arrays.asList(values));
        }

        @Override
        public double nextDouble() {
            return values.remove();
        }
    }

    static AdState state(Ad ad, double weight) {
        return new AdState(ad, weight, LoadStatus.COMPLETE, 0);
    }

    static Ad ad(String id) {
        return new Ad(new AdKey(id), FULL, NOW + 1000, null, null, null);
    }

    static RequestContext request(double suppressRate, AdState... states) {
        return new RequestContext(new SlotContext("slot", AdFormat.FULLSCREEN), NOW,
                Arrays.asList(states), new RequestSettings(suppressRate));
    }

    ErrorHolder errors = new ErrorHolder();

    Result<AdContext> select(AdContextStore store, Draws draws, RequestContext request) {
        return new WeightedAdSelector(new AdLoadChecker(), store, draws, errors).selectAd(request);
    }

    @Test
    public void skipsIneligibleAdsAndDrawsByWeight() {
        List<String> slot = Collections.singletonList("slot");
        RequestContext request = request(0.1,
                state(new Ad(new AdKey("expired"), FULL, NOW - 1, null, null, null), 100),
                state(new Ad(new AdKey("banner only"), Collections.singletonList(AdFormat.BANNER),
                        NOW, null, null, null), 100),
                state(new Ad(new AdKey("range ended"), FULL, NOW,
                        Collections.singletonList(new TimeRange(NOW - 10, NOW)), null, null), 100),
                state(new Ad(new AdKey("excluded"), FULL, NOW, null, slot, slot), 100),
                state(new Ad(new AdKey("not included"), FULL, NOW, null, null,
                        Collections.singletonList("other")), 100),
                state(ad("zero weight"), 0),
                new AdState(ad("not loaded"), 100, LoadStatus.NEVER, 0),
                new AdState(ad("not yet showable"), 100, LoadStatus.ENOUGH, NOW + 1),
                state(new Ad(new AdKey("a"), FULL, NOW,
                        Collections.singletonList(new TimeRange(NOW, NOW + 1)), null, slot), 2),
                new AdState(ad("b"), 3, LoadStatus.ENOUGH, NOW),
                state(ad("c"), 5));
        AdContextStore store = new AdContextStore(10);

        // Weights 2, 3, 5: a draw of 4 of 10 falls in b's interval, 7 in c's, 1.9 in a's.
        assertEquals(new AdKey("b"), select(store, new Draws(0.5, 0.4), request).value.ad.key);
        assertEquals(new AdKey("c"), select(store, new Draws(0.5, 0.7), request).value.ad.key);
        assertEquals(new AdKey("a"), select(store, new Draws(0.5, 0.19), request).value.ad.key);
    }

    @Test
    public void suppressionDrawComesFirst() {
        Result<AdContext> result = select(new AdContextStore(1), new Draws(0.29), request(0.3, state(ad("a"), 1)));

        assertFalse(result.isSuccess);
        assertEquals(ErrorCode.SUPPRESSED, result.error.code);
    }

    @Test
    public void adAtItsLoadLimitIsDroppedAndTheDrawRepeats() {
        AdContextStore store = new AdContextStore(1);
        Ad a = ad("a");
        AdContext held = store.acquire(a);

        Result<AdContext> result = select(store, new Draws(0.0, 0.1, 0.1), request(0, state(a, 9), state(ad("b"), 1)));

        assertEquals(new AdKey("b"), result.value.ad.key);
        assertNull(store.acquire(held.ad));
    }

    @Test
    public void noAdReportsTheStoredErrorOnceThenNoCachedAd() {
        errors.lastError = new AdError(ErrorCode.AD_CHECK_ERROR_SUPPRESSED);
        RequestContext request = request(0, state(ad("zero"), 0));

        assertEquals(ErrorCode.AD_CHECK_ERROR_SUPPRESSED, select(new AdContextStore(1), new Draws(0.0), request).error.code);
        assertEquals(ErrorCode.NO_CACHED_AD, select(new AdContextStore(1), new Draws(0.0), request).error.code);
    }
}
