// Stand-in for Google Mobile Ads 19.x com.google.android.gms.ads.query.QueryInfo (not served by any registry here).
// generate() answers on the main thread, as the real SDK does: a query naming the app, the format and a fresh id,
// or a failure when it has no context.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {

    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request,
                                QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                callback.onFailure("Query info needs a context");
            } else {
                callback.onSuccess(new QueryInfo(context.getPackageName() + ":"
                        + format.name() + ":" + UUID.randomUUID()));
            }
        });
    }
}
