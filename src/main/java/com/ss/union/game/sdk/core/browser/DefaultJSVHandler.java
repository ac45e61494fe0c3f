package com.ss.union.game.sdk.core.browser;

/**
 * The handler every bridge gets by default: the deeplink-result handling of JSVHandlerAdapter.
 */
public class DefaultJSVHandler extends JSVHandlerAdapter {
    private static final DefaultJSVHandler INSTANCE = new DefaultJSVHandler();

    public static JSVHandler get() {
        return INSTANCE;
    }
}
