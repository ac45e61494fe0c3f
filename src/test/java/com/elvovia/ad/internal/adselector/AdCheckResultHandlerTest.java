package com.elvovia.ad.internal.adselector;

import static com.elvovia.ad.internal.ad_check.ShowInformationType.CACHED_AD;
import static com.elvovia.ad.internal.ad_check.ShowInformationType.FRESH_AD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdLoadChecker;
import com.elvovia.ad.internal.AdPool;
import com.elvovia.ad.internal.AdSelectionListener;
import com.elvovia.ad.internal.AdState;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorHolder;
import com.elvovia.ad.internal.LoadStatus;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdFormat;
import com.elvovia.ad.internal.ad.AdKey;
import com.elvovia.ad.internal.ad_check.AdCheckResult;
import com.elvovia.ad.internal.ad_check.AdCheckResultType;
import com.elvovia.ad.internal.ad_check.ShowInformation;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.context.AdContextManager;
import com.elvovia.ad.internal.context.AdContextStore;
import com.elvovia.ad.internal.context.PreparedAd;
import com.elvovia.ad.internal.context.RequestContext;
import com.elvovia.ad.internal.context.RequestSettings;
import com.elvovia.ad.internal.context.SlotContext;
import com.elvovia.ad.internal.http.auxcache.AuxCache;
import com.elvovia.ad.internal.http.movcache.MovieCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AdCheckResultHandlerTest {
    static final long NOW = 5000;
    static final List<AdFormat> FULL = Collections.singletonList(AdFormat.FULLSCREEN);

    final Ad cached = new Ad(new AdKey("cached"), FULL, NOW, null, null, null);
    final Ad bannerOnly = new Ad(new AdKey("banner"), Collections.singletonList(AdFormat.BANNER), NOW, null, null, null);
    final Ad fresh = new Ad(new AdKey("fresh"), FULL, NOW, null, null, null);
    final Ad expired = new Ad(new AdKey("expired"), FULL, NOW - 1, null, null, null);
    final AdContextStore store = new AdContextStore(1);
    final Handler main = new Handler(Looper.getMainLooper());
    final AuxCache auxCache = new AuxCache(main);
    final MovieCache movieCache = new MovieCache(main);
    final AdLoadChecker checker = new AdLoadChecker();
    final AdSelector selector = new AdSelector(new AdContextManager(), checker, store, new AdPool(),
            new WeightedAdSelector(checker, store, new Random(), new ErrorHolder()), auxCache, movieCache);
    final RequestContext request = new RequestContext(new SlotContext("slot", AdFormat.FULLSCREEN), NOW,
            Arrays.asList(new AdState(cached, 1, LoadStatus.COMPLETE, 0),
                    new AdState(bannerOnly, 1, LoadStatus.COMPLETE, 0)),
            new RequestSettings(0));
    final List<String> calls = new ArrayList<>();
    final List<PreparedAd> prepared = new ArrayList<>();
    final AdCheckResultHandler handler = new AdCheckResultHandler(selector, request, new AdSelectionListener() {
        @Override
        public void onSuccess(PreparedAd ad) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            prepared.add(ad);
            calls.add(ad.adContext.ad.key.id);
        }

        @Override
        public void onFailure(AdError error) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            calls.add(error.code.name());
        }
    });

    /** Feeds one verdict and returns the single callback it gave, once the main looper ran. */
    String verdict(AdCheckResultType type, AdKey key, Ad ad, ShowInformation... list) {
        calls.clear();
        handler.onAdCheck(new AdCheckResult(type, key, ad, Arrays.asList(list)));
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(calls.toString(), 1, calls.size());
        return calls.get(0);
    }

    @Test
    public void eachVerdictGivesOneCallbackOnTheMainThread() {
        assertEquals("cached", verdict(AdCheckResultType.SHOW_CACHED_AD, new AdKey("cached"), null));
        PreparedAd shown = prepared.get(0);
        assertEquals(NOW, (long) auxCache.lastUsedAt.get(cached.key));
        assertEquals(NOW, (long) movieCache.lastUsedAt.get(cached.key));
        assertEquals("slot", shown.slotContext.slotId);

        assertEquals("fresh", verdict(AdCheckResultType.SHOW_FRESH_AD, null, fresh));
        assertEquals("AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD",
                verdict(AdCheckResultType.NOT_TO_SHOW, null, null));
        assertEquals("AD_CHECK_ERROR_SUPPRESSED", verdict(AdCheckResultType.SUPPRESSED, null, null));
        assertEquals("winner", verdict(AdCheckResultType.WIN_AD_LIST, null, null,
                new ShowInformation(FRESH_AD, expired, null),
                new ShowInformation(CACHED_AD, null, new AdKey("missing")),
                new ShowInformation(FRESH_AD, new Ad(new AdKey("winner"), FULL, NOW, null, null, null), null)));

        handler.reportError(new AdError(ErrorCode.NO_CACHED_AD));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NO_CACHED_AD", calls.get(1));
    }

    @Test
    public void rejectedVerdictsReportTheirError() {
        assertEquals("AD_CHECK_ERROR_SELECTED_CACHED_AD_NOT_FOUND",
                verdict(AdCheckResultType.SHOW_CACHED_AD, new AdKey("missing"), null));
        assertEquals("AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED",
                verdict(AdCheckResultType.SHOW_CACHED_AD, bannerOnly.key, null));
        assertEquals("AD_CHECK_ERROR_SELECTED_FRESH_AD_CANNOT_BE_LOADED",
                verdict(AdCheckResultType.SHOW_FRESH_AD, null, expired));

        AdContext held = store.acquire(fresh);
        assertEquals("AD_CHECK_ERROR_FAIL_TO_GET_FRESH_AD_TOKEN",
                verdict(AdCheckResultType.SHOW_FRESH_AD, null, fresh));
        assertEquals("AD_CHECK_ERROR_LAST_CACHED_WIN_AD_EXCEED_NUM_MAX_LOAD",
                verdict(AdCheckResultType.WIN_AD_LIST, null, null,
                        new ShowInformation(CACHED_AD, null, new AdKey("missing")),
                        new ShowInformation(FRESH_AD, held.ad, null)));
        assertEquals("AD_CHECK_ERROR_LAST_CACHED_WIN_AD_NOT_FOUND",
                verdict(AdCheckResultType.WIN_AD_LIST, null, null,
                        new ShowInformation(FRESH_AD, expired, null),
                        new ShowInformation(CACHED_AD, null, new AdKey("missing"))));
        assertEquals("AD_CHECK_ERROR_LAST_FRESH_WIN_AD_NOT_LOADABLE",
                verdict(AdCheckResultType.WIN_AD_LIST, null, null, new ShowInformation(FRESH_AD, expired, null)));
        assertEquals("AD_CHECK_ERROR_WIN_AD_LIST_EMPTY", verdict(AdCheckResultType.WIN_AD_LIST, null, null));
    }
}
