package com.ss.union.game.sdk.core.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.account.uid.UserIdManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LGSDKParamTest {

    @Test
    public void commonParamGivesItsKeys() throws Exception {
        CoreTestSupport.startSdk();
        DanJuanUtils.init(RuntimeEnvironment.getApplication());
        Map<String, String> param = LGSDKParam.commonParam();
        assertEquals("V_SDK", param.get("lg_sdk_real_platform"));
        assertEquals("1431", param.get("lg_sdk_real_platform_version"));
        assertEquals("20431", param.get("lg_sdk_platform_aid"));
        assertEquals("10431", param.get("lg_sdk_platform_vid"));
        assertEquals("DEVICE", param.get("lg_sdk_platform_running_env"));
        assertEquals("custom", param.get("lg_sdk_platform_server_env"));
        assertFalse(param.containsKey("lg_sdk_platform_uid"));
        UserIdManager.saveUid(7L);
        assertEquals("7", LGSDKParam.commonParam().get("lg_sdk_platform_uid"));
    }

    @Test
    public void gameInsideTheHostContainerRunsVirtual() throws Exception {
        CoreTestSupport.startSdk();
        Context app = RuntimeEnvironment.getApplication();
        String dataDir = app.getApplicationInfo().dataDir;
        app.getApplicationInfo().dataDir = "/data/data/com.beltaren.havefun/virtual/data/user/0/" + app.getPackageName();
        DanJuanUtils.init(app);
        app.getApplicationInfo().dataDir = dataDir;
        try {
            assertEquals("VIRTUAL", LGSDKParam.commonParam().get("lg_sdk_platform_running_env"));
        } finally {
            DanJuanUtils.init(app);
        }
    }
}
