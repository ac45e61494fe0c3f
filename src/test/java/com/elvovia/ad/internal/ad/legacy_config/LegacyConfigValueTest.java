package com.elvovia.ad.internal.ad.legacy_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.exception.ErrorCodeException;

import org.junit.Test;

public class LegacyConfigValueTest {

    @Test
    public void fromValueReadsKnownValuesAndRejectsUnknownOnes() throws ErrorCodeException {
        assertEquals(ButtonPosition.BOTTOM_RIGHT, ButtonPosition.fromValue(4));
        assertEquals(ShowButtonType.AFTER_VIEW_THROUGH, ShowButtonType.fromValue(2));

        ErrorCodeException position = assertThrows(ErrorCodeException.class, () -> ButtonPosition.fromValue(5));
        assertEquals(ErrorCode.ENUM_UNKNOWN_POSITION, position.code);
        assertEquals(5, position.value);
        ErrorCodeException type = assertThrows(ErrorCodeException.class, () -> ShowButtonType.fromValue(-1));
        assertEquals(ErrorCode.ENUM_UNKNOWN_SHOW_BUTTON_TYPE, type.code);
        assertEquals(-1, type.value);
    }
}
