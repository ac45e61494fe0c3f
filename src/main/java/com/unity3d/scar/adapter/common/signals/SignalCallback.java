package com.unity3d.scar.adapter.common.signals;

/**
 * Receives the result of a signal collection
 */
public interface SignalCallback {

    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
