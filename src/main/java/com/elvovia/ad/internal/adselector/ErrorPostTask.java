/*
 * Runnable that hands a stored AdError to the listener's onFailure when the handler runs it.
 */
package com.elvovia.ad.internal.adselector;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.AdSelectionListener;

public class ErrorPostTask implements Runnable {

    public final AdSelectionListener listener;
    public final AdError error;

    public ErrorPostTask(AdSelector adSelector, AdSelectionListener listener, AdError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onFailure(error);
    }
}
