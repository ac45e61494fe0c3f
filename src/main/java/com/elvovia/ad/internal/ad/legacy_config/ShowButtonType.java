/*
 * Button display timings plus NONE, each tied to a fixed integer from 0 to 3, with a lookup from
 * that integer.
 */
package com.elvovia.ad.internal.ad.legacy_config;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.exception.ErrorCodeException;

/**
 * ボタン表示タイプ
 */
public enum ShowButtonType {
    NONE(0),
    ALL_TIME(1),
    AFTER_VIEW_THROUGH(2),
    BEFORE_VIEW_THROUGH(3);

    public final int value;

    ShowButtonType(int value) {
        this.value = value;
    }

    /**
     * Linear search over all constants by value: 3 gives BEFORE_VIEW_THROUGH, while 5 matches none
     * and throws ErrorCodeException with ENUM_UNKNOWN_SHOW_BUTTON_TYPE and the value.
     */
    public static ShowButtonType fromValue(int value) throws ErrorCodeException {
        for (ShowButtonType b : ShowButtonType.values()) {
            if (b.value == value) {
                return b;
            }
        }

        throw new ErrorCodeException(ErrorCode.ENUM_UNKNOWN_SHOW_BUTTON_TYPE, value);
    }
}
