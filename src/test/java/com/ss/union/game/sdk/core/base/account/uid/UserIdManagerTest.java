package com.ss.union.game.sdk.core.base.account.uid;

import static com.ss.union.game.sdk.core.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.applog.AppLogSetup;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserIdManagerTest {
    private static final String UID = "lg_sdk_platform_uid";
    private SdkBackendServer server;
    private final List<Long> uids = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CoreTestSupport.startSdk();
        AppLogSetup.init();
    }

    private static JSONObject lastUidEvent(String action) {
        List<JSONObject> events = AppLog.getEvents();
        for (int i = events.size() - 1; ; i--) {
            JSONObject params = events.get(i).optJSONObject("params");
            if (action.equals(params.optString("action"))) {
                return params;
            }
        }
    }

    @Test
    public void loadUidAsksTheServerThenUsesTheCache() throws Exception {
        UserIdManager.loadUid(uids::add);
        await(() -> uids.size() == 1);
        Long uid = uids.get(0);
        assertNotNull(uid);
        await(() -> uid.equals(UserIdManager.getCachedUid()));
        assertEquals("net", lastUidEvent("get").getString("from"));
        UserIdManager.loadUid(uids::add);
        assertEquals(uid, uids.get(1));
        assertEquals("cache", lastUidEvent("get").getString("from"));
        assertEquals(uid + "", AppLog.getHeader().get(UID));
        assertEquals(uid + "", CoreNetClient.getCommonParams().get(UID));
        assertEquals(uid + "", EventJSONHeaders.getInstance().getJSONObject().getString(UID));
    }

    @Test
    public void saveAndClearUidUpdateTheHeaders() throws Exception {
        UserIdManager.saveUid(42L);
        assertEquals(Long.valueOf(42), UserIdManager.getCachedUid());
        assertEquals("42", AppLog.getHeader().get(UID));
        assertEquals("42", CoreNetClient.getCommonParams().get(UID));
        assertEquals("42", lastUidEvent("update").getString("newUid"));
        UserIdManager.clearUid();
        assertFalse(AppLog.getHeader().containsKey(UID));
        assertNull(CoreNetClient.getCommonParams().get(UID));
        assertEquals("", EventJSONHeaders.getInstance().getJSONObject().getString(UID));
        await(() -> UserIdManager.getCachedUid() != null);
        assertEquals(UserIdManager.getCachedUid() + "", AppLog.getHeader().get(UID));
    }

    @Test
    public void serverFailureGivesNoUid() throws Exception {
        server.setDown(true);
        UserIdManager.loadUid(uids::add);
        await(() -> uids.size() == 1);
        assertNull(uids.get(0));
        assertNull(UserIdManager.getCachedUid());
    }
}
