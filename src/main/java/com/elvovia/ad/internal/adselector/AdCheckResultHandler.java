/*
 * Turns the result of an ad check into a success or failure callback for one selection request.
 * onAdCheck picks a branch by the result type's ordinal, resolves a fresh or cached ad, confirms
 * it is loadable, obtains an AdContext for it and posts a SuccessPostTask through AdSelector's
 * main-thread handler. Every failure goes out through AdSelector.postError, so in both cases the
 * listener runs later from the main looper's queue rather than inside this call.
 */
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdSelectionListener;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.LoadStatus;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad_check.AdCheckListener;
import com.elvovia.ad.internal.ad_check.AdCheckResult;
import com.elvovia.ad.internal.ad_check.ShowInformation;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.context.RequestContext;
import com.elvovia.ad.internal.util.Result;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdCheckResultHandler implements AdCheckListener {

    public final AdSelector adSelector;
    public final RequestContext requestContext;
    public final AdSelectionListener listener;

    public AdCheckResultHandler(AdSelector adSelector, RequestContext requestContext, AdSelectionListener listener) {
        this.adSelector = adSelector;
        this.requestContext = requestContext;
        this.listener = listener;
    }

    @Override
    public void onAdCheck(AdCheckResult result) {
        // Ordinal 1 shows one cached ad, 0 one fresh ad, 4 tries a list of winners in order, and 2
        // and 3 report that the server declined or that showing is suppressed; ordinals outside 0
        // to 4 match no case and produce no callback.
        switch (result.type.ordinal()) {
            case 1:
                // キャッシュ済みの広告を表示する
                {
                    // The cached ad is looked up by key among requestContext.adStates only; a key
                    // with no match yields null and ends in the not-found error.
                    Ad ad = adSelector.findCachedAd(result.adKey, requestContext);
                    if (ad == null) {
                        adSelector.postError(new AdError(ErrorCode.AD_CHECK_ERROR_SELECTED_CACHED_AD_NOT_FOUND),
                                listener);
                        return;
                    }
                    // adをloadできることを確認
                    if (!adSelector.adLoader.isLoadable(ad, requestContext.slotContext.slotId,
                            requestContext.slotContext.adFormat)) {
                        // adをcacheからloadするのに失敗
                        adSelector.postError(new AdError(ErrorCode.AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED),
                                listener);
                        return;
                    }
                    // Unlike the fresh path, a cached ad gets a brand-new AdContext instead of one
                    // from contextCache.acquire. It is registered only through a weak reference,
                    // so the registry does not keep it alive. The lock on contextCache serializes
                    // this add with any other code that locks the same store.
                    AdContext adContext;
                    // 生成したコンテキストを弱参照で登録する
                    synchronized (adSelector.contextCache) {
                        adContext = new AdContext(ad);
                        adSelector.contextCache.registry.references.add(new WeakReference<>(adContext));
                    }
                    adSelector.mainHandler.post(
                            new SuccessPostTask(adSelector, adContext, requestContext, listener));
                    return;
                }
            case 0:
                // 新しく取得した広告を表示する
                {
                    Ad ad = result.ad;
                    // A fresh ad is checked with isLoadableWithStatus, passing LoadStatus.NEVER
                    // and the request time, instead of the plain isLoadable used for cached ads.
                    if (!adSelector.adLoader.isLoadableWithStatus(
                            ad, requestContext.slotContext.slotId, requestContext.slotContext.adFormat,
                            LoadStatus.NEVER, requestContext.currentTime)) {
                        // 広告のロードに失敗した
                        adSelector.postError(new AdError(ErrorCode.AD_CHECK_ERROR_SELECTED_FRESH_AD_CANNOT_BE_LOADED),
                                listener);
                        return;
                    }
                    // acquire may return null; that case ends in the fresh-ad-token error instead
                    // of a success.
                    AdContext adContext = adSelector.contextCache.acquire(ad);
                    if (adContext != null) {
                        adSelector.mainHandler.post(
                                new SuccessPostTask(
                                        adSelector, adContext, requestContext, listener));
                        return;
                    }
                    adSelector.postError(new AdError(ErrorCode.AD_CHECK_ERROR_FAIL_TO_GET_FRESH_AD_TOKEN),
                            listener);
                    return;
                }
            case 4:
                // Entries are tried in list order; the first one that resolves to an ad and yields
                // an AdContext wins and returns at once, so later entries are never looked at.
                List<ShowInformation> showInformationList = result.showInformationList;
                // Holds the most recent failure; each failing entry overwrites it, so only the
                // last entry's error reaches the listener.
                AdError lastError = null;
                for (ShowInformation showInformation : showInformationList) {
                    Result<Ad> adResult;
                    switch (showInformation.type.ordinal()) {
                        case 0:
                            Ad ad = showInformation.ad;
                            // Fresh entries get the same status-aware loadability check as ordinal
                            // 0; cached entries below are only looked up by key.
                            if (!adSelector.adLoader.isLoadableWithStatus(
                                    ad, requestContext.slotContext.slotId, requestContext.slotContext.adFormat,
                                    LoadStatus.NEVER, requestContext.currentTime)) {
                                adResult = Result.failure(
                                        new AdError(ErrorCode.AD_CHECK_ERROR_LAST_FRESH_WIN_AD_NOT_LOADABLE));
                                break;
                            }
                            adResult = Result.success(showInformation.ad);
                            break;
                        case 1:
                            Ad cachedAd =
                                    adSelector.findCachedAd(showInformation.adKey, requestContext);
                            if (cachedAd == null) {
                                adResult = Result.failure(new AdError(
                                        ErrorCode.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_NOT_FOUND));
                                break;
                            }
                            adResult = Result.success(cachedAd);
                            break;
                        default:
                            // An unknown entry type throws out of onAdCheck instead of being
                            // posted, so no listener callback follows.
                            throw new RuntimeException("Unknown ShowInformationType!");
                    }
                    if (!adResult.isSuccess) {
                        // 次の広告に移る
                        lastError = adResult.error;
                        continue;
                    }
                    AdContext adContext =
                            adSelector.contextCache.acquire(adResult.value);
                    if (adContext != null) {
                        adSelector.mainHandler.post(
                                new SuccessPostTask(
                                        adSelector, adContext, requestContext, listener));
                        return;
                    }
                    // Reached when acquire returns null for either a fresh or a cached entry; the
                    // loop then moves on to the next entry.
                    lastError = new AdError(
                            ErrorCode.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_EXCEED_NUM_MAX_LOAD);
                }

                // Every entry either returns or sets lastError, so it is null only for an empty
                // list. Example: entries [fresh not loadable, cached key missing] report the
                // cached not-found error.
                if (lastError != null) {
                    adSelector.postError(lastError, listener);
                } else {
                    adSelector.postError(new AdError(ErrorCode.AD_CHECK_ERROR_WIN_AD_LIST_EMPTY), listener);
                }
                return;
            case 2:
                adSelector.postError(new AdError(ErrorCode.AD_CHECK_ERROR_AD_CHECK_SERVER_RESPONDS_NOT_TO_SHOW_AD),
                        listener);
                return;
            case 3:
                adSelector.postError(new AdError(ErrorCode.AD_CHECK_ERROR_SUPPRESSED), listener);
        }
    }

    /**
     * Errors raised by the check itself are forwarded unchanged through the same main-thread error
     * path.
     */
    @Override
    public void reportError(AdError error) {
        adSelector.postError(error, listener);
    }
}
