package com.ss.union.game.sdk.core.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.core.CoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void readsTheShippedSettingsAndDefaultsForAbsentOnes() throws Exception {
        CoreTestSupport.startSdk();
        assertEquals("Garnolia Color Paint", ConfigManager.AppConfig.appName());
        assertEquals("garnolia_default", ConfigManager.AppConfig.appChannel());
        assertEquals("Garnolia Games Ltd.", ConfigManager.AppConfig.appCompanyName());
        assertEquals(12, ConfigManager.AppConfig.ageTipsType());
        assertFalse(ConfigManager.AppConfig.isDebug());
        assertTrue(ConfigManager.AppConfig.isOpenAdFunction());
        assertTrue(ConfigManager.LoginConfig.isNoUserLogin());
        assertTrue(ConfigManager.LoginConfig.canShowGuestLoginButton());
        assertEquals("", ConfigManager.PayConfig.getPayKey());

        assertEquals("10431", AppIdManager.lgAppID());
        assertEquals("20431", AppIdManager.apAppID());
        assertEquals("", AppIdManager.adAppID());
        assertEquals(ConfigManager.AppConfig.appLogSchema(), AppIdManager.appLogScheme());
    }
}
