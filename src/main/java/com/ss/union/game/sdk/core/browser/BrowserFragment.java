/*
 * Shows a URL in a WebView fragment with a title bar, a back button, a progress bar and a
 * load-failure panel with a reload button. newInstance packs the url, title and title-bar flag
 * into arguments, and show wraps a new instance in a cancelable OperationBuilder. The BaseFragment
 * hooks read the arguments, bind views by resource name, set the back button margin for the
 * current orientation, configure the WebView and load the URL. The reload button and the WebView
 * client share two flags, reloading and loadFailed, to decide when the failure panel is shown or
 * hidden. Back navigation walks the page history before it leaves the fragment.
 */
package com.ss.union.game.sdk.core.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.StatusBarUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.webview.SSWebSettings;

public class BrowserFragment extends BaseFragment {
    static final String TAG = "BrowserFragment";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_HIDE_TITLE_LAYOUT = "extra_hide_title_layout";
    private View browserContainer;
    private View titleContainer;
    private TextView titleView;
    private View backButton;
    private WebView webView;
    private View loadFailContainer;
    private View reloadButton;
    private ProgressBar progressBar;
    private String url;
    private String title;
    private boolean hideTitleLayout;
    private JSInterface jsInterface;
    /**
     * Set by the reload button and cleared by showLoadFailed. While it is true, onPageStarted
     * leaves a visible failure panel in place.
     */
    boolean reloading = false;
    /**
     * Set by showLoadFailed and cleared only by the reload button. While it is true,
     * onPageFinished leaves the WebView hidden and the failure panel shown.
     */
    boolean loadFailed = false;

    public static BrowserFragment newInstance(String url) {
        return newInstance(url, null, false);
    }

    /**
     * The title may be null. A null or empty url makes initArgument return false later.
     */
    public static BrowserFragment newInstance(String url, String title, boolean hideTitleLayout) {
        Bundle arg = new Bundle();
        BrowserFragment fragment = new BrowserFragment();
        arg.putString(EXTRA_URL, url);
        arg.putString(EXTRA_TITLE, title);
        arg.putBoolean(EXTRA_HIDE_TITLE_LAYOUT, hideTitleLayout);
        fragment.setArguments(arg);
        return fragment;
    }

    public static void show(String url) {
        show(url, null, false);
    }

    public static void show(String url, String title, boolean hideTitleLayout) {
        new OperationBuilder(newInstance(url, title, hideTitleLayout))
                .cancelable(true)
                .show();
    }


    /**
     * After the base class tears down the view, stops and destroys the WebView and detaches it
     * from its parent. Any error during this is swallowed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            webView.stopLoading();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Returns true only when a non-empty url is present. A null bundle gives false and leaves all
     * fields untouched.
     */
    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString(EXTRA_URL);
            title = bundle.getString(EXTRA_TITLE);
            hideTitleLayout = bundle.getBoolean(EXTRA_HIDE_TITLE_LAYOUT, false);
            if (!TextUtils.isEmpty(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initView() {
        browserContainer = findViewById("lg_browser_container");
        fitStatusBar(browserContainer);
        titleContainer = findViewById("lg_browser_title_container");
        titleView = (TextView) findViewById("lg_browser_title");
        backButton = findViewById("lg_browser_back");
        webView = (WebView) findViewById("lg_browser_web_view");
        loadFailContainer = findViewById("lg_browser_loading_fail_container");
        reloadButton = findViewById("lg_browser_loading_fail_reload");
        progressBar = (ProgressBar) findViewById("lg_browser_progress_bar");

        // Sets the back button margin once for the current orientation; the screenChange2
        // overrides hold the two margin values.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenChange2Portrait();
        } else {
            screenChange2Landscape();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

        // With no title passed, the view starts empty so onReceivedTitle can fill it from the
        // page.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        if (hideTitleLayout) {
            titleContainer.setVisibility(View.GONE);
        }
        setupWebView();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reloading flag stops onPageStarted from hiding the failure panel early.
                // Since loadFailed is now false, onPageFinished hides the panel once the page
                // loads.
                reloading = true;
                loadFailed = false;
                webView.reload();
                showWebView();
            }
        });
        // Steps back through the page history first, and leaves the fragment through back() only
        // when there is no history.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        back();
                    }
                } catch (Throwable e) {
                }
            }
        });
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    /**
     * Applies the shared SSWebSettings first, then enables JavaScript and, on API 21 and up,
     * allows mixed content in compatibility mode. It then extends the user agent and installs both
     * clients and the JS interface.
     */
    @SuppressWarnings("deprecation")
    private void setupWebView() {
        SSWebSettings.with(getActivity())
                .enableHardwareAcceleration(true)
                .apply(webView);
        WebSettings settings = webView.getSettings();
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Throwable e) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String ua = webView.getSettings().getUserAgentString();
        // The suffix is appended to the WebView's own agent string, so pages can tell this client
        // apart from a plain browser.
        webView.getSettings().setUserAgentString(ua + ";/android_ohayoo_sdk");
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
        bindJsInterface(webView);
    }

    /**
     * The installed interface is kept so that onActivityResult can forward results to it.
     */
    private void bindJsInterface(WebView webView) {
        jsInterface = new JSInterfaceInstaller.Builder(webView)
                .setFragment(this)
                .withDefaultHandler()
                .build()
                .install();
    }

    /**
     * Results are forwarded only while the fragment has an activity and an interface is installed.
     * Errors are printed, not rethrown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (null != jsInterface) {
                jsInterface.onActivityResult(activity, requestCode, resultCode, data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the press was used for page history, and false to let the host handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showLoadFailed() {
        webView.setVisibility(View.GONE);
        loadFailContainer.setVisibility(View.VISIBLE);
        reloading = false;
        loadFailed = true;
    }

    /**
     * A progress of 100 or more hides the bar; showWebView makes it visible again on reload.
     */
    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    class BrowserWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false lets the WebView itself load every link it is asked to open.
            return false;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // From API 23 (M) on, errors are handled by the request-based overload below instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            showLoadFailed();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            // Only a main-frame failure shows the panel, so a failed image or script leaves the
            // page visible.
            if (request.isForMainFrame()) {
                showLoadFailed();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; the page is never allowed to proceed.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Example: after a reload with loadFailed false, the finished page hides the panel and
            // shows the WebView. If an error set loadFailed during the load, both stay as
            // showLoadFailed left them.
            if (!loadFailed) {
                loadFailContainer.setVisibility(View.GONE);
                BrowserFragment.this.webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // A non-reload navigation hides a visible failure panel at once. During a reload, the
            // panel stays until onPageFinished.
            if (loadFailContainer.getVisibility() == View.VISIBLE && !reloading) {
                loadFailContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    }

    class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // Drives the progress bar; updateProgress hides it once the page is complete.
            updateProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String receivedTitle) {
            super.onReceivedTitle(webView, receivedTitle);
            // Titles can arrive when the view is not bound. A null title, or a fixed one, keeps the current text.
            if (titleView == null) {
                return;
            }
            if (receivedTitle != null && TextUtils.isEmpty(title)) {
                titleView.setText(receivedTitle);
            }
        }
    }


    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        // In landscape, the back button is offset by the status bar height; portrait uses a fixed
        // 12 dp instead.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.leftMargin = StatusBarUtils.getStatusBarHeight();
        backButton.setLayoutParams(layoutParams);
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.leftMargin = UIUtils.dip2Px(12);
        backButton.setLayoutParams(layoutParams);
    }

    @Override
    protected String getLayoutId() {
        // The layout is looked up by this resource name, just as initView looks up each view by
        // name.
        return "lg_browser";
    }
}
