package com.elvovia.ad.internal;

/**
 * 広告の動画の読み込み状態
 */
public enum LoadStatus {
    NEVER,
    ENOUGH,
    COMPLETE
}
