package com.ss.union.game.sdk.common.net.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.core.CoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VDNSUtilsTest {

    @Test
    public void lookupBeforeAndAfterInitNeverGivesNull() throws Exception {
        CoreTestSupport.set(VDNSUtils.class, null, "initialized", false);

        // before init: the system resolver
        assertEquals("127.0.0.1", VDNSUtils.lookup("1234", "127.0.0.1").get(0).getHostAddress());
        List<InetAddress> bad = VDNSUtils.lookup("1234", "[::1");
        assertNotNull(bad);
        assertTrue(bad.isEmpty());

        VDNSUtils.init(RuntimeEnvironment.getApplication(), "1234");

        // after init: the HTTP-DNS SDK, falling back to the system resolver
        assertEquals("127.0.0.1", new VDns("1234").lookup("127.0.0.1").get(0).getHostAddress());
        assertEquals("127.0.0.1", VDNSUtils.lookup("", "127.0.0.1").get(0).getHostAddress());
        assertTrue(VDNSUtils.lookup("1234", "[::1").isEmpty());
    }
}
