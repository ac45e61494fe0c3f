/*
 * Base for this package's small reusable views. The constructor inflates into the view itself the
 * layout that a subclass names through getLayoutName. After inflation finishes, prepare runs and
 * then bindViews, so subclasses can look up their children by resource name; empty hook methods
 * are left for them to override.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.common.util.AntiShakeClickListener;
import com.ss.union.game.sdk.common.util.ResourceUtils;

public abstract class BaseCommonLayout extends FrameLayout {
    public BaseCommonLayout(Context context) {
        this(context, null);
    }

    public BaseCommonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutRes = ResourceUtils.getLayoutIdByName(getLayoutName());
        // getLayoutName runs inside the base constructor, before subclass fields are initialised,
        // so it must return a constant.
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        prepare();
        bindViews();
    }

    public abstract String getLayoutName();

    public void bindViews() {

    }

    public void prepare() {

    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRetry() {

    }

    public void onReload() {

    }

    public void onEmpty() {

    }

    public void onDismiss() {

    }

    protected OnClickListener wrapClickListener(OnClickListener originListener) {
        return new AntiShakeClickListener(originListener);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewByName(String name) {
        return (T) findViewById(ResourceUtils.getIdByName(name));
    }
}
