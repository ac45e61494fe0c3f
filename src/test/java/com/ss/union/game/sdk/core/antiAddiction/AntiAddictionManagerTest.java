package com.ss.union.game.sdk.core.antiAddiction;

import static com.ss.union.game.sdk.core.CoreTestSupport.shownPage;
import static com.ss.union.game.sdk.core.realName.fragment.RealNameFragmentTest.deviceOptions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragmentTest;
import com.ss.union.game.sdk.core.realName.record.RealNameRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionManagerTest {

    @Test
    public void opensDeviceRealNameOnlyWhenDue() throws Exception {
        RealNameFragmentTest.startSdkServices();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        deviceOptions(false, true);
        AntiAddictionManager.getInstance().antiAddictionStart();
        assertNull(shownPage(activity, RealNameFragment.class));

        deviceOptions(true, true);
        AntiAddictionManager.getInstance().antiAddictionStart();
        Fragment page = shownPage(activity, RealNameFragment.class);
        assertEquals(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT, page.getArguments().getInt("key_bundle_type"));
        assertEquals(View.VISIBLE, page.getView().findViewById(ResourceUtils.getIdByName("lg_rl_close")).getVisibility());
        ((RealNameFragment) page).close();
        assertNull(shownPage(activity, RealNameFragment.class));

        RealNameRecord.Device.setRealName(true);
        AntiAddictionManager.getInstance().antiAddictionStart();
        assertNull(shownPage(activity, RealNameFragment.class));
    }
}
