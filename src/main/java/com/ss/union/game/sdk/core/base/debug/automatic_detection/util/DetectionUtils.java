package com.ss.union.game.sdk.core.base.debug.automatic_detection.util;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

/**
 * Records, just before a report is made, the checks whose outcome is known only then.
 */
public class DetectionUtils {
    /**
     * AppLog (the deep conversion SDK) is up once it has handed out a device id.
     */
    public static void prepare() {
        LGDetectionConstant.DetectionState state = TextUtils.isEmpty(AppLogManager.getInstance().getDid())
                ? LGDetectionConstant.DetectionState.FAIL : LGDetectionConstant.DetectionState.PASS;
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.INIT,
                LGDetectionConstant.InitItem.DETECTION_ID_APP_LOG, state);
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.APP_LOG,
                LGDetectionConstant.AppLogItem.DETECTION_ID_DID_RETURN, state);
    }
}
