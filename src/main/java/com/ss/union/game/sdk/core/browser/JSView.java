/*
 * Host abstraction that lets JSInterface and its handlers get a context, close the page, start
 * activities for result, and set the title bar, fullscreen and progress without knowing the
 * concrete container. T is the host type.
 */
package com.ss.union.game.sdk.core.browser;

import android.content.Context;
import android.content.Intent;

public interface JSView<T> {

    void prepare();

    T getHost();

    void attach(T host);

    void detach(T host);

    Context getContext();

    void close();

    void setTitleBarVisible(boolean visible);

    void startActivityForResult(Intent intent, int requestcode);

    void setFullscreen(boolean fullscreen);

    void setProgress(int progress);
}
