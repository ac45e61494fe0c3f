/*
 * Base for ad adapters that load an ad using query info gathered during signal collection. load
 * wraps the holder's QueryInfo and the config's ad info key in an AdInfo and builds an AdRequest
 * with it. It then hands the request to the subclass's performLoad. Without a holder, it reports a
 * missing-query-info error through the ErrorHandler instead.
 */
package com.unity3d.scar.adapter.v1950.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;
import com.unity3d.scar.adapter.common.AdErrors;
import com.unity3d.scar.adapter.common.ErrorHandler;
import com.unity3d.scar.adapter.common.ads.AdAdapter;
import com.unity3d.scar.adapter.common.ads.AdConfig;
import com.unity3d.scar.adapter.common.ads.AdLoadCallback;
import com.unity3d.scar.adapter.v1950.signals.QueryHolder;

/**
 * Abstracted class to handle behaviour for an ad adapter
 */
public abstract class AbstractAdAdapter implements AdAdapter {

    protected Context context;
    protected AdConfig config;
    protected QueryHolder queryHolder;
    protected ErrorHandler errorHandler;

    public AbstractAdAdapter(Context context, AdConfig config, QueryHolder queryHolder, ErrorHandler errorHandler) {
        this.context = context;
        this.config = config;
        this.queryHolder = queryHolder;
        this.errorHandler = errorHandler;
    }

    public void load(AdLoadCallback loadCallback) {
        if (queryHolder != null) {
            AdInfo info = new AdInfo(queryHolder.getQueryInfo(), config.getAdInfoKey());

            AdRequest request = new AdRequest.Builder()
                    .setAdInfo(info)
                    .build();

            performLoad(loadCallback, request);
        } else {
            // No load is attempted on this path, and the load callback is never invoked; only the
            // error handler hears of it.
            errorHandler.handleError(AdErrors.missingQueryInfo(config));
        }
    }

    protected abstract void performLoad(AdLoadCallback loadCallback, AdRequest request);

}
