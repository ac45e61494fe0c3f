package com.ss.union.game.sdk.core.base.cps;

/**
 * What a CPS (channel) build answers: the third-party SDK parameters and ad code ids it swaps in,
 * and whether push is on.
 */
public interface CpsProvider {

    String replace(String originKey);

    String getAdCpsCodeId(String codeId);

    boolean isEnable();

    boolean isPushEnable();

    boolean isSimpleCpsChannel();
}
