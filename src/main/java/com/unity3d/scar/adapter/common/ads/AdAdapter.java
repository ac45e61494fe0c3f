package com.unity3d.scar.adapter.common.ads;

import android.app.Activity;

/**
 * Loads and shows an ad of one format
 */
public interface AdAdapter {

    void load(AdLoadCallback loadCallback);

    void show(Activity activity);
}
