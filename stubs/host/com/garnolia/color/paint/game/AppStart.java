// The start runner (README's start command: mvn test -Dtest=AppStart). It stands in for Android
// starting the app on a device: under Robolectric it starts the SDK backend stand-in on 127.0.0.1 (the
// SDK's server setting points there), installs the host-app stand-in 摸摸鱼, creates the SDK's auto-init
// provider as Android does at application start, launches the launcher MainActivity, runs the main
// looper until the SDK's init calls back, and prints the outcome.
package com.garnolia.color.paint.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltaren.havefun.MmyHost;
import com.ss.union.game.sdk.core.base.account.uid.UserIdManager;
import com.ss.union.game.sdk.core.base.init.provider.LGSdkInitProvider;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private volatile String outcome;

    @Test
    public void start() throws Exception {
        SdkBackendServer backend = SdkBackendServer.shared();
        System.out.println("backend stand-in: " + backend.url());
        MmyHost.install(RuntimeEnvironment.getApplication(), 12100, "1.21.0");
        Robolectric.buildContentProvider(LGSdkInitProvider.class).create();
        SdkInitializer.addCallback(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String userUniqueId) {
                outcome = "SDK init success: did=" + did + " iid=" + iid + " ssid=" + ssid
                        + " userUniqueId=" + userUniqueId + " uid=" + UserIdManager.getCachedUid();
            }

            @Override
            public void onInitFailed(int code, String message) {
                outcome = "SDK init failed: " + code + " " + message;
            }
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 30000;
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(outcome == null ? "SDK init: no outcome within 30 s" : outcome);
    }
}
