package com.ss.union.game.sdk.core.browser;

import static com.ss.union.game.sdk.core.CoreTestSupport.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnolia.color.paint.game.R;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import sdkbackend.SdkBackendServer;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private Activity activity;
    private String url;

    @Before
    public void setUp() throws Exception {
        activity = startActivity();
        url = SdkBackendServer.shared().url() + "/page.html";
    }

    /** The SDK's start sets these up; their statics outlive the previous test's Application. */
    static Activity startActivity() throws Exception {
        CoreTestSupport.set(ActivityUtils.class, null, "initialized", false);
        Application app = RuntimeEnvironment.getApplication();
        GlobalApplicationUtils.init(app);
        ActivityUtils.init(app);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static WebView webView(Fragment page) {
        return page.getView().findViewById(R.id.lg_browser_web_view);
    }

    static String title(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.lg_browser_title)).getText().toString();
    }

    @Test
    public void showOpensThePageWithTitleSdkUserAgentAndBridge() {
        BrowserFragment.show(url, "活动", false);
        BrowserFragment page = shownPage(activity, BrowserFragment.class);
        WebView webView = webView(page);

        assertEquals("活动", title(page));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(";/android_ohayoo_sdk"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getJavascriptInterface("game_js_obj"));

        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("活动", title(page));
    }

    @Test
    public void failedLoadShowsTheFailureViewAndReloadLoadsAgain() {
        BrowserFragment.show(url, null, true);
        BrowserFragment page = shownPage(activity, BrowserFragment.class);
        WebView webView = webView(page);
        View failView = page.getView().findViewById(R.id.lg_browser_loading_fail_container);
        assertEquals(View.GONE, page.getView().findViewById(R.id.lg_browser_title_container).getVisibility());
        assertEquals(View.GONE, failView.getVisibility());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", title(page));

        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrameRequest(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        assertEquals(View.VISIBLE, failView.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        page.getView().findViewById(R.id.lg_browser_loading_fail_reload).performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The shadow WebView reloads nothing: the reloaded page's callbacks, as the WebView gives them.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, failView.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, failView.getVisibility());
    }

    @Test
    public void backWalksThePageHistoryThenCloses() {
        BrowserFragment.show(url);
        BrowserFragment page = shownPage(activity, BrowserFragment.class);
        WebView webView = webView(page);
        View back = page.getView().findViewById(R.id.lg_browser_back);

        shadowOf(webView).setCanGoBack(true);
        assertTrue(page.onBackPressed());
        back.performClick();
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
        assertNotNull(shownPage(activity, BrowserFragment.class));

        shadowOf(webView).setCanGoBack(false);
        assertFalse(page.onBackPressed());
        back.performClick();
        assertNull(shownPage(activity, BrowserFragment.class));
    }

    @Test
    public void emptyUrlClosesThePage() {
        BrowserFragment.show("");
        assertNull(shownPage(activity, BrowserFragment.class));
    }

    @Test
    public void noJsPageOpensWithoutTheBridge() {
        BrowserNoJsFragment.showInDialog(url, "说明", false);
        BrowserNoJsFragment page = shownPage(activity, BrowserNoJsFragment.class);
        WebView webView = webView(page);

        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNull(shadowOf(webView).getJavascriptInterface("game_js_obj"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("说明", title(page));
    }

    private static WebResourceRequest mainFrameRequest(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
