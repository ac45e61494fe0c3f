package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import static com.ss.union.game.sdk.core.CoreTestSupport.await;
import static com.ss.union.game.sdk.core.CoreTestSupport.shownPage;
import static com.ss.union.game.sdk.core.base.debug.DebugTestSupport.floatViews;
import static com.ss.union.game.sdk.core.base.debug.DebugTestSupport.touch;
import static com.ss.union.game.sdk.core.base.debug.DebugTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.DebugTestSupport;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.AutomaticDetectionMonitor;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class LGAutomaticDetectionDetailFragmentTest {
    private SdkBackendServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = DebugTestSupport.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutomaticDetectionMonitor.init();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        server.setDown(false);
        DebugTestSupport.stop();
    }

    private Fragment tapFloatButton() {
        View button = floatViews(activity).get(0);
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
        return shownPage(activity, LGAutomaticDetectionDetailFragment.class);
    }

    private static void click(Fragment page, String idName) {
        // past the anti-shake interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(page, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Fragment page, String idName) {
        return view(page, idName).getVisibility() == View.VISIBLE;
    }

    private static String text(View row, String idName) {
        return ((TextView) row.findViewById(ResourceUtils.getIdByName(idName))).getText().toString();
    }

    @Test
    public void reportListsFailedItemsFirstAndLeadsToTheParameterPages() throws Exception {
        String key = LGDetectionConstant.Params.PANGOLIN_SPLASH;
        LGDetectionManager.getDetectionParamsApi().insertParams(key, "1001");
        Fragment report = tapFloatButton();
        await(() -> shown(report, "lg_automatic_detection_detail_list_view"));
        ListView list = view(report, "lg_automatic_detection_detail_list_view");
        assertTrue(text(list.getAdapter().getView(0, null, list), "lg_automatic_detection_basic_info_id").startsWith("检测报告ID："));
        View failed = list.getAdapter().getView(1, null, list);
        assertEquals("未通过", text(failed, "lg_automatic_detection_item_tv_state"));
        View errors = failed.findViewById(ResourceUtils.getIdByName("lg_automatic_detection_item_tv_error_reason"));
        assertEquals(View.VISIBLE, errors.getVisibility());
        failed.findViewById(ResourceUtils.getIdByName("lg_automatic_detection_item_title_layout")).performClick();
        assertEquals(View.GONE, errors.getVisibility());
        assertTrue(shown(report, "lg_common_header_view_right_text_btn"));

        click(report, "lg_common_header_view_right_text_btn");
        Fragment params = shownPage(activity, LGAutomaticDetectionDetailFragment.class);
        assertTrue(params instanceof LGAutomaticDetectionSdkParamsListFragment);
        ListView rows = view(params, "lg_automatic_detection_params_list_view");
        View row = null;
        for (int i = 0; row == null || !key.equals(text(row, "lg_detection_parameter_tv_name")); i++) {
            row = rows.getAdapter().getView(i, null, rows);
        }
        assertEquals("1001", text(row, "lg_detection_parameter_tv"));
        row.findViewById(ResourceUtils.getIdByName("lg_detection_parameter_item_layout")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = shownPage(activity, LGAutomaticDetectionDetailFragment.class);
        assertEquals(key, text(detail.getView(), "lg_common_header_view_tv_title"));
        assertEquals("1001", text(detail.getView(), "lg_detection_parameter_detail_tv_params_description"));
    }

    @Test
    public void noNetworkAndServerFailureOfferARetry() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Fragment report = tapFloatButton();
        assertTrue(shown(report, "lg_automatic_detection_detail_list_no_network"));
        click(report, "lg_dark_common_network_retry_btn");
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(report, "lg_automatic_detection_detail_list_no_network"));

        shadowOf(cm).setActiveNetworkInfo(network);
        server.setDown(true);
        click(report, "lg_dark_common_network_retry_btn");
        await(() -> shown(report, "lg_automatic_detection_detail_list_retry"));

        server.setDown(false);
        click(report, "lg_common_retry_btn");
        await(() -> shown(report, "lg_automatic_detection_detail_list_view"));
    }
}
