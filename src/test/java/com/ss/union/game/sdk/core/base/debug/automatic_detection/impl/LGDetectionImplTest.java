package com.ss.union.game.sdk.core.base.debug.automatic_detection.impl;

import static com.ss.union.game.sdk.core.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.applog.AppLogSetup;
import com.ss.union.game.sdk.core.base.debug.DebugTestSupport;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant.DetectionState;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant.DetectionType;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant.PrivacyItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class LGDetectionImplTest {
    private SdkBackendServer server;
    private final List<Object> results = new ArrayList<>();
    private final DetectionCallback<DetectionReport> callback = new DetectionCallback<DetectionReport>() {
        @Override
        public void onSuccess(DetectionReport data) {
            results.add(data);
        }

        @Override
        public void onFailure(int code, String message) {
            results.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = CoreTestSupport.startSdk();
        DebugTestSupport.setDebug(true);
        AppLogSetup.init();
    }

    @After
    public void tearDown() throws Exception {
        DebugTestSupport.setDebug(false);
    }

    private static DetectionItem item(DetectionReport report, String key) {
        for (DetectionItem item : report.detectItems) {
            if (key.equals(item.key)) {
                return item;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void recordedStatesComeBackInTheServersReport() throws Exception {
        LGDetectionManager.getDetectionApi().detection(DetectionType.PRIVACY, PrivacyItem.DETECTION_ID_WINDOW_INVOKE, DetectionState.PASS);
        LGDetectionManager.getDetectionApi().generateDetectionReport(callback);
        await(() -> results.size() == 1);
        DetectionReport report = (DetectionReport) results.get(0);
        assertTrue(report.reportId > 0);
        DetectionItem privacy = item(report, "privacy");
        assertEquals(DetectionState.FAIL, privacy.getState());
        assertFalse(privacy.getErrorText().contains(PrivacyItem.DETECTION_ID_WINDOW_INVOKE));
        assertTrue(privacy.getErrorText().contains(PrivacyItem.DETECTION_ID_WINDOW_CALLBACK));
        assertEquals(DetectionState.PASS, item(report, "applog").getState());
        assertEquals(DetectionState.FAIL, report.detectItems.get(0).getState());
    }

    @Test
    public void serverFailureGivesItsErrorCode() throws Exception {
        server.setDown(true);
        LGDetectionManager.getDetectionApi().generateDetectionReport(callback);
        await(() -> results.size() == 1);
        assertEquals(503, results.get(0));
    }
}
