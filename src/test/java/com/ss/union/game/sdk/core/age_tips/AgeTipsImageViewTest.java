package com.ss.union.game.sdk.core.age_tips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.event.PageStater;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class AgeTipsImageViewTest {

    @Test
    public void showsBadgeOfConfiguredAgeAndReportsOnLoginPageOnly() throws Exception {
        SdkBackendServer server = CoreTestSupport.startSdk();
        Context context = RuntimeEnvironment.getApplication();
        PageStater.init(context, null);
        int[] types = {8, 12, 16};
        String[] names = {"eight", "twelve", "sixteen"};
        for (int i = 0; i < types.length; i++) {
            AgeTipsManager.getInstance(context).ageTipsType = types[i];
            AgeTipsImageView onLogin = new AgeTipsImageView(context);
            onLogin.init(context, AgeTipsImageView.PageFrom.LOGIN);
            onLogin.performClick();
            AgeTipsImageView elsewhere = new AgeTipsImageView(context);
            elsewhere.init(context, 1);
            elsewhere.performClick();

            assertEquals(View.VISIBLE, onLogin.getVisibility());
            assertEquals(ResourceUtils.getDrawableIdByName("lg_age_" + types[i] + "_tips"),
                    shadowOf(elsewhere.getDrawable()).getCreatedFromResId());
        }
        PageStater.eagerFlush();
        List<String> actions = new ArrayList<>();
        CoreTestSupport.await(() -> {
            actions.clear();
            for (JSONObject event : server.events("ohayoo_sdk_age_tips")) {
                JSONObject value = new JSONObject(event.getString("event_value"));
                actions.add(value.optString("age_tips_show") + value.optString("age_tips_click"));
            }
            return actions.size() >= 6;
        });
        assertEquals("[eight_show, eight_click, twelve_show, twelve_click, sixteen_show, sixteen_click]", actions.toString());
    }
}
