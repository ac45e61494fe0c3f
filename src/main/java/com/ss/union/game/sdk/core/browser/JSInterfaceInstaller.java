/*
 * Wires a JSInterface into a WebView. The Builder collects the WebView, a fragment or activity
 * host and the handlers, and turns the host into a JSView through JSViewFactory. install then
 * attaches each handler to that view, creates the JSInterface and registers it under the
 * JavaScript name "game_js_obj". The caller keeps the returned JSInterface so it can forward
 * onActivityResult.
 */
package com.ss.union.game.sdk.core.browser;

import android.app.Activity;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class JSInterfaceInstaller {
    private WebView          webView;
    private List<JSVHandler> handlers;
    private JSView           jsView;

    private JSInterfaceInstaller(WebView webView, JSView jsView, List<JSVHandler> handlers) {
        this.webView = webView;
        this.jsView = jsView;
        this.handlers = handlers;
    }

    public JSInterface install() {
        // Without a WebView, install returns null before attaching any handler.
        if (webView == null) {
            LogUtils.log("初始化JSInit失败，webView == null");
            return null;
        }
        for (JSVHandler handler :
                handlers) {
            handler.attach(jsView);
        }
        // Handlers are attached first; the same list is then passed on, and JSInterface copies it
        // into its own list.
        JSInterface jsInterface = new JSInterface(jsView, handlers);
        // Page scripts reach the bridge as window.game_js_obj.
        webView.addJavascriptInterface(jsInterface, "game_js_obj");
        return jsInterface;
    }

    public static class Builder{
        private WebView          webView;
        private List<JSVHandler> handlers = new ArrayList<>();
        private BaseFragment     fragment;
        private Activity         activity;

        public Builder(WebView webView) {
            this.webView = webView;
            initDefaults();
        }

        private void initDefaults() {

        }

        public Builder setFragment(BaseFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withDefaultHandler(){
            handlers.add(DefaultJSVHandler.get());
            return this;
        }

        public Builder addHandler(JSVHandler handler) {
            if (handler != null) {
                handlers.add(handler);
            }
            return this;
        }

        public JSInterfaceInstaller build(){
            // At least one host is required, otherwise build throws.
            if (fragment == null && activity == null) {
                throw new RuntimeException("JSInit失败,必须要有view");
            }
            JSView jsView = null;
            if (fragment != null) {
                jsView = JSViewFactory.create(fragment);
            }

            // If both hosts are set, this branch runs last and its result is the one used.
            if (activity != null) {
                jsView = JSViewFactory.create(activity);
            }
            return new JSInterfaceInstaller(webView, jsView, handlers);
        }

    }
}
