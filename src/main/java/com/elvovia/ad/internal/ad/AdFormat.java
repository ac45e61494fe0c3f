package com.elvovia.ad.internal.ad;

/**
 * 広告枠のフォーマット
 */
public enum AdFormat {
    BANNER,
    FULLSCREEN
}
