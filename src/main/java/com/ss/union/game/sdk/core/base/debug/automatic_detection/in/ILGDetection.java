package com.ss.union.game.sdk.core.base.debug.automatic_detection.in;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;

public interface ILGDetection {
    void generateDetectionReport(DetectionCallback<DetectionReport> callback);

    void detection(LGDetectionConstant.DetectionType type, String key, LGDetectionConstant.DetectionState state);
}
