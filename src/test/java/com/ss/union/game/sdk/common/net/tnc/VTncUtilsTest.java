package com.ss.union.game.sdk.common.net.tnc;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.ss.union.game.sdk.core.CoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class VTncUtilsTest {

    @Test
    public void filterUrlBeforeAndAfterInit() throws Exception {
        CoreTestSupport.set(VTncUtils.class, null, "initialized", false);
        String url = "http://127.0.0.1:8080/game_sdk/light_game/device_user";
        TNCRequest request = new TNCRequest(url);

        // before init the TNC SDK is not touched (it would refuse to work uninitialised)
        assertEquals(url, VTncUtils.filterUrl("device_user", url));
        VTncUtils.onResponse("device_user", request, new TNCResponse(200));
        VTncUtils.onError("device_user", request, new IOException("reset"));

        VTncUtils.init(RuntimeEnvironment.getApplication(), "1234");

        assertEquals(url, VTncUtils.filterUrl("device_user", url));
        VTncUtils.onResponse("device_user", request, new TNCResponse(502));
        VTncUtils.onError("device_user", request, new IOException("reset"));
    }
}
