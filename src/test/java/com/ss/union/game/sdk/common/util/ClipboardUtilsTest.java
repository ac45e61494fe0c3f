package com.ss.union.game.sdk.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilsTest {

    @Test
    public void setTextThenGetTextAndNullTextIsIgnored() {
        GlobalApplicationUtils.init(RuntimeEnvironment.getApplication());

        ClipboardUtils.setText("label", "邀请码 A1B2");
        assertEquals("邀请码 A1B2", ClipboardUtils.getText());

        ClipboardUtils.setText("label", null);
        assertEquals("邀请码 A1B2", ClipboardUtils.getText());
    }
}
