package com.garnolia.color.paint.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

/**
 * The game's launcher: starts the SDK's init and logs its outcome.
 */
public class MainActivity extends Activity {
    static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitializer.init(this, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String userUniqueId) {
                Log.i(TAG, "SDK init success: did=" + did + " iid=" + iid + " ssid=" + ssid + " uid=" + userUniqueId);
            }

            @Override
            public void onInitFailed(int code, String message) {
                Log.i(TAG, "SDK init failed: " + code + " " + message);
            }
        });
    }
}
