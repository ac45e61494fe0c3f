package com.ss.union.game.sdk.core.base.debug.automatic_detection.in;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionIdSet;

import java.util.List;

public interface ILGDetectionParams {
    List<DetectionIdSet> getAllParams();

    void insertParams(String key, String reportIdValue);

    DetectionIdSet getParameterByKey(String key);
}
