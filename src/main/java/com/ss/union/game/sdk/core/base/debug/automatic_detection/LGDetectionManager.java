/*
 * Static access point that returns DetectionParams.getInstance() and LGDetectionImpl.getInstance()
 * typed as ILGDetectionParams and ILGDetection, so callers use only the interfaces.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.impl.DetectionParams;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.impl.LGDetectionImpl;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.in.ILGDetection;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.in.ILGDetectionParams;

public class LGDetectionManager {

    public static ILGDetectionParams getDetectionParamsApi() {
        return DetectionParams.getInstance();
    }

    public static ILGDetection getDetectionApi() {
        return LGDetectionImpl.getInstance();
    }

}
