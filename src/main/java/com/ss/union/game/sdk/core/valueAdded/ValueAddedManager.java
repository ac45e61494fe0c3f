package com.ss.union.game.sdk.core.valueAdded;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Value-added services: hands a deeplink from an SDK H5 page to the game (CP). The deeplink opens
 * as ACTION_VIEW inside the game's own package, so only the game's activities can receive it.
 */
public class ValueAddedManager {
    private static final ValueAddedManager INSTANCE = new ValueAddedManager();

    public static ValueAddedManager getInstance() {
        return INSTANCE;
    }

    public void handleDeeplink(String deeplink) {
        Context context = ActivityUtils.getTopActivity();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        intent.setPackage(context.getPackageName());
        if (!ActivityUtils.startActivity(context, intent, null)) {
            LogUtils.log("no game page handles deeplink " + deeplink);
        }
    }
}
