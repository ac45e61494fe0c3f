package com.elvovia.ad.internal.ad_check;

/**
 * The kind of a win list candidate. AdCheckResultHandler switches on the ordinal, so this order
 * is fixed.
 */
public enum ShowInformationType {
    // ShowInformation.ad
    FRESH_AD,
    // ShowInformation.adKey
    CACHED_AD
}
