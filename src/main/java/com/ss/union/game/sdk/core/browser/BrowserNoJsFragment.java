/*
 * Shows one URL in a WebView hosted by a BaseFragment, usually opened as a cancelable dialog
 * through showInDialog. The factory methods pack the URL, title and title-bar flag into arguments.
 * initArgument reads them back and rejects an empty URL, initView binds views by resource name,
 * initData fills the title, configures the WebView and loads the page, and initListener wires the
 * reload and back buttons. The two inner clients share the reloading and loadFailed flags with
 * showLoadFailed to switch between the page and the failure panel, and they feed progress and page
 * titles back to the fragment.
 */
package com.ss.union.game.sdk.core.browser;

import android.annotation.TargetApi;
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

public class BrowserNoJsFragment extends BaseFragment {

    static  final String           TAG               = "BrowserFragment";
    private static final String EXTRA_URL             = "extra_url";
    private static final String EXTRA_TITLE           = "extra_title";
    private static final String EXTRA_HIDE_TITLE_LAYOUT = "extra_hide_title_layout";
    private TextView titleView;
    private View     backButton;
    private WebView      webView;
    private View         loadFailContainer;
    private View         reloadButton;
    private View         containerView;
    private View         titleContainer;
    private ProgressBar progressBar;

    private String url;
    private String     title;
    private boolean    hideTitleLayout;

    /**
     * reloading is set by the reload button and cleared by showLoadFailed, and onPageStarted reads
     * it to keep the failure panel up during a reload. loadFailed stops onPageFinished from
     * revealing the page after an error.
     */
    boolean reloading  = false;
    boolean loadFailed = false;

    public static BrowserNoJsFragment newInstance(String url) {
        return newInstance(url, null, false);
    }

    /**
     * The values go into the arguments bundle so that initArgument can read them back; a null
     * title is stored as is and later treated as empty.
     */
    public static BrowserNoJsFragment newInstance(String url, String title, boolean hideTitleLayout) {
        Bundle             bundle   = new Bundle();
        BrowserNoJsFragment fragment = new BrowserNoJsFragment();
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_TITLE, title);
        bundle.putBoolean(EXTRA_HIDE_TITLE_LAYOUT, hideTitleLayout);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void showInDialog(String url) {
        showInDialog(url, null, false);
    }

    public static void showInDialog(String url, String title, boolean hideTitleLayout) {
        new OperationBuilder(newInstance(url, title, hideTitleLayout))
                .cancelable(true)
                .show();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Steps run in order: stop loading, clear, destroy, then detach from the parent. The first
        // step that throws ends the rest silently.
        try {
            webView.stopLoading();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Both a missing bundle and an empty URL make this return false, so the fragment never
        // proceeds with a blank address.
        if (bundle != null) {
            url = bundle.getString(EXTRA_URL);
            title = bundle.getString(EXTRA_TITLE);
            // The flag defaults to false when it is absent from the bundle.
            hideTitleLayout = bundle.getBoolean(EXTRA_HIDE_TITLE_LAYOUT, false);
            if (!TextUtils.isEmpty(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initView() {
        containerView = findViewById("lg_browser_container");
        fitStatusBar(containerView);

        titleContainer = findViewById("lg_browser_title_container");
        titleView = (TextView) findViewById("lg_browser_title");
        backButton = findViewById("lg_browser_back");

        webView = (WebView) findViewById("lg_browser_web_view");

        loadFailContainer = findViewById("lg_browser_loading_fail_container");
        reloadButton = findViewById("lg_browser_loading_fail_reload");

        progressBar = (ProgressBar) findViewById("lg_browser_progress_bar");

        // Any orientation other than portrait, including undefined, takes the landscape margin.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenChange2Portrait();
        } else {
            screenChange2Landscape();
        }
    }

    @Override
    protected String getLayoutId() {
        return "lg_browser";
    }

    @Override
    protected void initData() {

        // An empty title is written explicitly because onReceivedTitle only replaces the text
        // while the title field is empty. For example, newInstance(url) shows the page's own
        // title, while a title passed in stays fixed.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        if (hideTitleLayout) {
            titleContainer.setVisibility(View.GONE);
        }

        // The clients are installed before loadUrl, so errors and progress of the first page reach
        // the callbacks.
        setupWebView();

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    @Override
    protected void initListener() {

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reloading is set before reload() so that onPageStarted leaves the failure panel
                // visible. The panel then stays until onPageFinished sees loadFailed false.
                // showWebView also brings the progress bar back, which updateProgress hid at 100.
                reloading = true;
                loadFailed = false;
                webView.reload();
                showWebView();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back steps through the WebView history first and calls the fragment's back()
                    // only when no history remains.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        back();
                    }
                } catch (Throwable ignore) {
                }
            }
        });
    }

    private void setupWebView() {
        SSWebSettings.with(getActivity())
                .enableHardwareAcceleration(true)
                .apply(webView);
        // The settings are read after SSWebSettings has been applied, so the lines below override
        // anything it set.
        WebSettings settings = webView.getSettings();
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Throwable ignore) {

        }
        // MIXED_CONTENT_NEVER_ALLOW blocks HTTP subresources on HTTPS pages. setMixedContentMode
        // only exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // A fixed suffix is appended to the default user agent string, so the server sees the
        // usual agent followed by ";/android_" and the rest of the marker.
        String UA = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(UA + ";/android_ohayoo_sdk");


        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
    }

    /**
     * Returns true when the press was used to go back in the page history; false leaves the press
     * to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    class BrowserWebViewClient extends WebViewClient {

        BrowserWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // From API 23 on, the WebResourceRequest variant below handles errors
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            showLoadFailed();
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            super.onReceivedError(view, req, rerr);
            if (req.isForMainFrame()) {
                showLoadFailed();
            }
        }

        public void onLoadResource(WebView view, String url) {
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() aborts the load on any certificate error instead of proceeding.
            handler.cancel();
        }

        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after a failed load, so this guard keeps the broken page
            // hidden behind the failure panel.
            if (!loadFailed) {
                loadFailContainer.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new navigation hides a stale failure panel, except while a reload started from the
            // reload button is in progress.
            if (loadFailContainer.getVisibility() == View.VISIBLE && !reloading) {
                loadFailContainer.setVisibility(View.GONE);
            }
        }

    }

    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showLoadFailed() {
        webView.setVisibility(View.GONE);
        loadFailContainer.setVisibility(View.VISIBLE);
        // reloading is cleared here so that later navigations can hide the panel again in
        // onPageStarted.
        reloading = false;
        loadFailed = true;
    }

    class BrowserChromeClient extends WebChromeClient {

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleView != null && title != null && TextUtils.isEmpty(BrowserNoJsFragment.this.title)) {
                titleView.setText(title);
            }
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            updateProgress(newProgress);
        }
    }

    private void updateProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        // Progress runs from 0 to 100. At 100 the bar is hidden until the reload button shows it
        // again.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        // The cast requires the back button's parent to be a RelativeLayout. In landscape the left
        // margin equals the status bar height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        layoutParams.leftMargin = StatusBarUtils.getStatusBarHeight();
        backButton.setLayoutParams(layoutParams);
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        // Portrait uses a fixed 12dp margin, converted to pixels.
        layoutParams.leftMargin = UIUtils.dip2Px(12);
        backButton.setLayoutParams(layoutParams);
    }
}
