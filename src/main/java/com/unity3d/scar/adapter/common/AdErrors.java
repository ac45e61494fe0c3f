package com.unity3d.scar.adapter.common;

import com.unity3d.scar.adapter.common.ads.AdConfig;

/**
 * Factory of the errors an adapter reports
 */
public class AdErrors {

    public static final int MISSING_QUERY_INFO = 1;
    public static final int NOT_LOADED = 2;

    public static AdapterError missingQueryInfo(AdConfig config) {
        return new AdapterError(MISSING_QUERY_INFO);
    }

    public static AdapterError notLoaded(AdConfig config) {
        return new AdapterError(NOT_LOADED);
    }
}
