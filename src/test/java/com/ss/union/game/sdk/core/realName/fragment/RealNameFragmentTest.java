package com.ss.union.game.sdk.core.realName.fragment;

import static com.ss.union.game.sdk.core.CoreTestSupport.idle;
import static com.ss.union.game.sdk.core.CoreTestSupport.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.CoreTestSupport;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.record.RealNameRecord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import sdkbackend.RealNameEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RealNameFragmentTest {
    private static int serial = 100;
    private final List<String> results = new ArrayList<>();
    private final List<String> globalResults = new ArrayList<>();
    private final LGRealNameCallback callback = recorder(results);
    private final LGRealNameCallback globalCallback = recorder(globalResults);
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        startSdkServices();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LGRealNameManagerImpl.getInstance().addGlobalRealNameCallback(globalCallback);
    }

    @After
    public void tearDown() {
        LGAccountDataUtil.setCurrentUser(null);
        LGRealNameManagerImpl.getInstance().removeGlobalRealNameCallback(globalCallback);
    }

    /** What init does for these services; ActivityUtils is re-armed for this test's Application. */
    public static void startSdkServices() throws Exception {
        CoreTestSupport.startSdk();
        CoreTestSupport.set(ActivityUtils.class, null, "initialized", false);
        ActivityUtils.init(RuntimeEnvironment.getApplication());
    }

    /** Stores the device real-name options as the options fetch does. */
    public static void deviceOptions(boolean show, boolean closable) throws Exception {
        JSONObject popup = new JSONObject().put("show", show).put("closable", closable);
        JSONObject device = new JSONObject().put("identify_validate_popup_config", popup);
        JSONObject data = new JSONObject().put("anti_addiction_config", new JSONObject().put("device_config", device));
        GameOptionConfig.GameOption.updateGameOption(GameSDKOption.fromJson(new JSONObject().put("status", 0).put("data", data)));
    }

    private RealNameFragment show(int type) {
        RealNameFragment.show(type, callback);
        return shownPage(activity, RealNameFragment.class);
    }

    /** A well-formed 18-digit ID number (with its check digit) for a person born on that day. */
    private static String idNumber(LocalDate birth) {
        String body = String.format("110101%04d%02d%02d%03d", birth.getYear(), birth.getMonthValue(), birth.getDayOfMonth(), serial++);
        return body + RealNameEndpoints.checkDigit(body);
    }

    private void submit(RealNameFragment page, String name, String id, boolean agree) throws Exception {
        page.nameInput.setText(name);
        page.cardInput.setText(id);
        ((CheckBox) page.getView().findViewById(ResourceUtils.getIdByName("lg_privacy_checkbox"))).setChecked(agree);
        page.submitLayout.performClick();
        CoreTestSupport.await(() -> page.loadingBar.getVisibility() != View.VISIBLE);
        idle();
    }

    private static LGRealNameCallback recorder(final List<String> into) {
        return new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isPass, boolean isAdult) {
                into.add("success " + isPass + " " + isAdult);
            }

            @Override
            public void onFail(int errCode, String msg) {
                into.add("fail " + errCode + " " + msg);
            }
        };
    }

    @Test
    public void adultDeviceAndMinorAccountVerifyAgainstServer() throws Exception {
        RealNameFragment page = show(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT);
        submit(page, "张三", idNumber(LocalDate.of(1990, 1, 1)), true);
        assertEquals("[success true true]", results.toString());
        assertEquals(results, globalResults);
        assertEquals(null, shownPage(activity, RealNameFragment.class));
        assertTrue(RealNameRecord.Device.isRealName());

        results.clear();
        User user = new User();
        user.token = "token-1";
        LGAccountDataUtil.setCurrentUser(user);
        page = show(RealNameFragment.TYPE_ACCOUNT_REAL_NAME_ALTER_LOGIN);
        submit(page, "李四", idNumber(LocalDate.now().minusYears(10)), true);
        assertEquals("[success true false]", results.toString());
        assertEquals(null, shownPage(activity, RealNameFragment.class));
    }

    @Test
    public void badInputOrUntickedAgreementKeepsSubmitBack() throws Exception {
        RealNameFragment page = show(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT);
        assertFalse(page.submitLayout.isEnabled());

        page.nameInput.setText("张三");
        page.cardInput.setText("11010119900101X");
        assertEquals("填写格式不正确", page.cardErrorText.getText().toString());
        assertFalse(page.submitLayout.isEnabled());
        page.cardInput.setText("1101011990010112345");
        assertEquals("身份证长度不能超过18位！", page.cardErrorText.getText().toString());
        assertFalse(page.submitLayout.isEnabled());

        submit(page, "张三", idNumber(LocalDate.of(1990, 1, 1)), false);
        assertTrue(page.submitLayout.isEnabled());
        assertEquals("阅读并同意底部协议才可进行实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.loadingBar.getVisibility());
        page.cardInput.getText().delete(16, 18);
        assertFalse(page.submitLayout.isEnabled());

        // well-formed for the page, but its check digit is wrong: the server's message shows and the page stays
        String id = idNumber(LocalDate.of(1990, 1, 1));
        submit(page, "张三", id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0'), true);
        assertEquals("[]", results.toString());
        assertEquals("身份证号不合法", page.cardErrorText.getText().toString());
        assertEquals(View.VISIBLE, page.cardErrorText.getVisibility());
        assertEquals(page, shownPage(activity, RealNameFragment.class));
    }

    @Test
    public void alreadyVerifiedIdClosesWithFail() throws Exception {
        String id = idNumber(LocalDate.of(1985, 6, 30));
        submit(show(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT), "王五", id, true);
        results.clear();
        globalResults.clear();

        submit(show(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT), "王五", id, true);
        assertEquals("[fail 40001 该账号已经完成实名认证]", results.toString());
        assertEquals(results, globalResults);
        assertEquals(null, shownPage(activity, RealNameFragment.class));
    }

    @Test
    public void closeButtonShowsOnlyWhenAllowedAndCancels() throws Exception {
        RealNameFragment page = show(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT);
        assertEquals(View.GONE, page.closeButton.getVisibility());
        page.close();

        deviceOptions(true, true);
        page = show(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT);
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        page.closeButton.performClick();
        idle();
        assertEquals("[fail -1004 取消实名认证]", results.toString());
        assertEquals(results, globalResults);
        assertEquals(null, shownPage(activity, RealNameFragment.class));

        deviceOptions(true, false);
        assertEquals(View.VISIBLE, show(RealNameFragment.KEY_TYPE_REAL_NAME_INVOKE_OUTER).closeButton.getVisibility());
    }

    @Test
    public void payTypeShowsPayMessage() {
        assertEquals(ResourceUtils.getString("lg_tt_ss_real_name_msg_for_pay"),
                show(RealNameFragment.KEY_TYPE_FROM_PAY).messageText.getText().toString());
    }

    @Test
    public void identifyProtocolLinkOpensBrowser() {
        LGPrivacyPolicyManager.saveServerIdentifyProtocolUrl("https://gsdk.example/identify.html");
        RealNameFragment page = show(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT);
        TextView link = page.getView().findViewById(ResourceUtils.getIdByName("lg_real_name_privacy_container"));
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);

        Fragment browser = shownPage(activity, RealNameFragment.class);
        assertTrue(browser instanceof BrowserFragment);
        assertEquals("https://gsdk.example/identify.html", browser.getArguments().getString("extra_url"));
    }
}
