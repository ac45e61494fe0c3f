package com.ss.union.game.sdk.core.browser;

import android.app.Activity;
import android.content.Intent;

/**
 * Handler installed with the JS bridge: attached to the page's view and told of activity results.
 */
public interface JSVHandler {

    void attach(JSView jsView);

    void detach(JSView jsView);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
