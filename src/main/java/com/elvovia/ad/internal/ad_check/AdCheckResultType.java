package com.elvovia.ad.internal.ad_check;

/**
 * The kind of an ad check verdict. AdCheckResultHandler switches on the ordinal, so this order is
 * fixed.
 */
public enum AdCheckResultType {
    // 新しく取得した広告を表示する (AdCheckResult.ad)
    SHOW_FRESH_AD,
    // キャッシュ済みの広告を表示する (AdCheckResult.adKey)
    SHOW_CACHED_AD,
    NOT_TO_SHOW,
    SUPPRESSED,
    // AdCheckResult.showInformationList を順に試す
    WIN_AD_LIST
}
