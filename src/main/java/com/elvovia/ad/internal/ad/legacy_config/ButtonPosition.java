/*
 * Corner positions for a button plus NONE, each tied to a fixed integer from 0 to 4, with a lookup
 * from that integer.
 */
package com.elvovia.ad.internal.ad.legacy_config;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.exception.ErrorCodeException;

/**
 * ボタン位置
 */
public enum ButtonPosition {
    NONE(0),
    TOP_LEFT(1),
    TOP_RIGHT(2),
    BOTTOM_LEFT(3),
    BOTTOM_RIGHT(4);

    public final int value;

    ButtonPosition(int number) {
        this.value = number;
    }

    /**
     * Linear search over all constants by value: 2 gives TOP_RIGHT, while 7 matches none and
     * throws ErrorCodeException carrying ENUM_UNKNOWN_POSITION and the value.
     */
    public static ButtonPosition fromValue(int value) throws ErrorCodeException {
        for (ButtonPosition b : ButtonPosition.values()) {
            if (b.value == value) {
                return b;
            }
        }

        throw new ErrorCodeException(ErrorCode.ENUM_UNKNOWN_POSITION, value);
    }
}
