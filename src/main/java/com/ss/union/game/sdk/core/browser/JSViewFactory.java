/*
 * Wraps a BaseFragment in a FragmentJSView that is already attached to it, so the returned view is
 * ready without a separate attach call.
 */
package com.ss.union.game.sdk.core.browser;

import android.app.Activity;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

public class JSViewFactory {
    public static JSView create(BaseFragment fragment){
        FragmentJSView fragmentJSView = new FragmentJSView();
        fragmentJSView.attach(fragment);
        return fragmentJSView;
    }

    public static JSView create(Activity activity){
        return null;
    }
}
