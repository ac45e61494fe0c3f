/*
 * Picks one ad for a request by weighted random draw. selectAd may first suppress the request
 * outright, then keeps only ads that are loadable and unexpired, inside a delivery window, allowed
 * in the slot, of positive weight, with a ready load status and a reached showable time. It draws
 * among them in proportion to weight, drops each drawn ad that yields no AdContext and draws
 * again; when none remain it reports a stored fallback error or NO_CACHED_AD.
 */
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdLoadChecker;
import com.elvovia.ad.internal.AdState;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.ErrorHolder;
import com.elvovia.ad.internal.LoadStatus;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.TimeRange;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.context.AdContextStore;
import com.elvovia.ad.internal.context.RequestContext;
import com.elvovia.ad.internal.context.SlotContext;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 広告を重み付きで抽選して選択する。
 */
public class WeightedAdSelector {
    public final AdLoadChecker adChecker;
    public final AdContextStore adCache;
    public final Random random;
    public final ErrorHolder fallbackStore;

    public WeightedAdSelector(
            AdLoadChecker adChecker, AdContextStore adCache, Random random, ErrorHolder fallbackStore) {
        this.adChecker = adChecker;
        this.adCache = adCache;
        this.random = random;
        this.fallbackStore = fallbackStore;
    }

    public Result<AdContext> selectAd(RequestContext requestContext) {
        SlotContext slot = requestContext.slotContext;

        // nextDouble lies in [0, 1), so a suppressRate of 0 never suppresses, 1 always does, and
        // 0.25 suppresses about a quarter of requests.
        if (random.nextDouble() < requestContext.settings.suppressRate) {
            return Result.failureFromCode(ErrorCode.SUPPRESSED);
        }

        List<AdState> eligibleAds = new ArrayList<>();
        for (AdState adState : requestContext.adStates) {
            Ad ad = adState.ad;

            // An ad whose expiresAt equals currentTime still counts as valid.
            boolean isAdValid = adChecker.isLoadable(ad, slot.slotId, slot.adFormat)
                    && ad.expiresAt >= requestContext.currentTime;
            if (!isAdValid) {
                continue;
            }

            // 配信期間が指定されている場合は期間内の広告のみ対象
            List<TimeRange> timeRanges = ad.timeRanges;
            if (timeRanges != null && timeRanges.size() > 0) {
                boolean isInTimeRange = false;
                for (TimeRange timeRange : timeRanges) {
                    // Start is inclusive and end exclusive; the ad passes if any one range
                    // contains the current time.
                    if (timeRange.start <= requestContext.currentTime &&
                            requestContext.currentTime < timeRange.end) {
                        isInTimeRange = true;
                        break;
                    }
                }
                if (!isInTimeRange) {
                    continue;
                }
            }

            List<String> excluded = ad.excludedSlotIds;
            if (excluded != null && excluded.contains(slot.slotId)) {
                continue;
            }
            // A null list means no restriction, but a non-null empty included list rejects every
            // slot.
            List<String> included = ad.includedSlotIds;
            if (included != null && !included.contains(slot.slotId)) {
                continue;
            }

            if (adState.weight <= 0) {
                // 重みが0以下の広告は抽選しない
                continue;
            }

            // Only ads whose load status is COMPLETE or ENOUGH and whose showableFrom has been
            // reached can be drawn.
            if (adState.loadStatus == LoadStatus.COMPLETE ||
                    adState.loadStatus == LoadStatus.ENOUGH) {
                if (adState.showableFrom <= requestContext.currentTime) {
                    eligibleAds.add(adState);
                }
            }
        }

        while (eligibleAds.size() > 0) {
            // Interval starts: with weights 2, 3, 5, cumWeights is [0, 2, 5] and cumWeight totals
            // 10, so the ads own [0,2), [2,5) and [5,10).
            double[] cumWeights = new double[eligibleAds.size()];
            int numAd = 0;
            double cumWeight = 0;
            for (AdState adState : eligibleAds) {
                cumWeights[numAd] = cumWeight;
                cumWeight += adState.weight;
                numAd += 1;
            }

            double rand = random.nextDouble() * cumWeight;
            // どの区間にも入らなければ最後の広告を選ぶ
            int index = numAd - 1;

            // rand lies in [0, cumWeight); for example 3.7 falls in [2,5) and picks index 1, while
            // 6.0 matches no checked interval and keeps the last index, 2.
            for (int i = 0; i < numAd - 1; ++i) {
                if (cumWeights[i] <= rand && rand < cumWeights[i + 1]) {
                    index = i;
                    break;
                }
            }

            // The drawn ad is removed before acquire, so when acquire returns null the next pass
            // redraws among the rest with recomputed weights, and the loop makes at most one
            // attempt per ad.
            AdState adState = eligibleAds.remove(index);
            AdContext contextAd = adCache.acquire(adState.ad);
            if (contextAd != null) {
                return Result.success(contextAd);
            }
        }

        AdError error;
        // The stored error is read and cleared under its lock, so it is reported once and a later
        // call does not see it again.
        synchronized (fallbackStore.lock) {
            error = fallbackStore.lastError;

            fallbackStore.lastError = null;
        }
        // Without a stored error, the failure falls back to NO_CACHED_AD.
        if (error == null) {
            error = new AdError(ErrorCode.NO_CACHED_AD);
        }

        return Result.failure(error);
    }
}
