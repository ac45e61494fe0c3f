package com.ss.union.game.sdk.core.base.account.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitorUserTest {

    @Test
    public void jsonRoundTrip() throws Exception {
        JSONObject jo = new JSONObject().put("open_id", "o-1").put("token", "t-1").put("nickname", "guest")
                .put("is_visitor", true).put("token_valid", true);
        VisitorUser user = VisitorUser.fromJSON(jo);
        assertEquals("o-1", user.user.openId);
        assertTrue(user.tokenValid);
        assertEquals(jo.toString(), VisitorUser.fromJSON(user.toJSON()).toJSON().toString());
        assertNull(VisitorUser.fromJSON(null));
    }
}
