package com.unity3d.scar.adapter.common.signals;

import android.content.Context;

/**
 * Collects the bidding signals of ad units
 */
public interface SignalProvider {

    void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds,
                        SignalCallback signalCallback);
}
