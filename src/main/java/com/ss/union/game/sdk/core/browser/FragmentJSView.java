/*
 * Adapts a BaseFragment to JSView, so the JavaScript bridge can get a context, close the page and
 * start activities for result through the fragment it holds. attach and detach set and clear that
 * reference. Title bar, fullscreen and progress calls have no effect here.
 */
package com.ss.union.game.sdk.core.browser;

import android.content.Context;
import android.content.Intent;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

public class FragmentJSView implements JSView<BaseFragment> {
    private BaseFragment fragment;

    @Override
    public void prepare() {

    }

    @Override
    public BaseFragment getHost() {
        return getFragment();
    }

    @Override
    public void attach(BaseFragment host) {
        this.fragment = host;
    }

    @Override
    public void detach(BaseFragment host) {
        this.fragment = null;
    }

    @Override
    public Context getContext() {
        // Gives null before attach or after detach; JSInterface checks for this before using the
        // context.
        return fragment != null ? fragment.getContext() : null;
    }

    @Override
    public void close() {
        // Dereferences the fragment directly, so it must only be called while attached.
        fragment.close();
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
    }

    @Override
    public void setFullscreen(boolean fullscreen) {

    }

    @Override
    public void setProgress(int progress) {

    }

    public BaseFragment getFragment() {
        return fragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestcode) {
        if (fragment != null) {
            // The result comes back to the fragment tagged with the given request code; when
            // detached, the call does nothing.
            fragment.startActivityForResult(intent, requestcode);
        }
    }
}
