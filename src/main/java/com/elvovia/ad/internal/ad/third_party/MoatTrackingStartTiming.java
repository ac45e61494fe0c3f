package com.elvovia.ad.internal.ad.third_party;

/**
 * Moatトラッキングの開始タイミング。No constant is named in this tree.
 */
public enum MoatTrackingStartTiming {
}
