package com.elvovia.ad.internal;

import com.elvovia.ad.internal.context.PreparedAd;

/**
 * Receives the outcome of one ad selection, always on the main thread.
 */
public interface AdSelectionListener {
    void onSuccess(PreparedAd ad);

    void onFailure(AdError error);
}
