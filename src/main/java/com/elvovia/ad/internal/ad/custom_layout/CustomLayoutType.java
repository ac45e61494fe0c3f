package com.elvovia.ad.internal.ad.custom_layout;

/**
 * カスタムレイアウトの種類
 */
public enum CustomLayoutType {
    MOVIE
}
