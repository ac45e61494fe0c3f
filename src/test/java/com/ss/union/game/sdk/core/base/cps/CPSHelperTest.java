package com.ss.union.game.sdk.core.base.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CPSHelperTest {

    @Test
    public void shippedAssetReplacesParamsAndAdCodeIds() {
        GlobalApplicationUtils.init(RuntimeEnvironment.getApplication());
        assertTrue(CPSHelper.isEnable());
        assertFalse(CPSHelper.isSimpleCpsChannel());
        assertEquals("cps_ad_app_id_5001", CPSHelper.replace("ad_app_id"));
        assertEquals("cps_945000101", CPSHelper.getAdCpsCodeId("945000001"));
        assertNull(CPSHelper.getAdCpsCodeId("945000002"));
        assertFalse(CPSHelper.isPushEnable());
        try {
            CPSHelper.replace("unknown_param");
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("unknown_param"));
        }
    }

    /** An app package whose CPS asset names a simple channel. */
    @Test
    public void simpleChannelAssetTurnsReplacingOff() throws Exception {
        File apk = File.createTempFile("simple-cps", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/lg-cps-sdk-services.json"));
            zip.write("{\"simpleCps\":\"channel_7\",\"sdkParams\":{\"ad_app_id\":\"x\"}}".getBytes("UTF-8"));
        }
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Context app = RuntimeEnvironment.getApplication();
        GlobalApplicationUtils.init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        });

        CpsManager manager = new CpsManager();
        assertTrue(manager.isSimpleCpsChannel());
        assertFalse(manager.isEnable());
        assertNull(manager.getAdCpsCodeId("945000001"));
        assertTrue(manager.isPushEnable());
        GlobalApplicationUtils.init(app);
    }
}
