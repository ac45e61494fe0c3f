/*
 * Dark retry panel holding a single image button; its owner supplies the click action through
 * setRetryBtnListener.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.util.AntiShakeClickListener;

public class LGDarkCommonRetryLayout extends BaseCommonLayout {
    private ImageView retryButton;

    public LGDarkCommonRetryLayout(Context context) {
        this(context, null);
    }

    public LGDarkCommonRetryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGDarkCommonRetryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        retryButton = findViewByName("lg_common_retry_btn");
    }

    @Override
    public String getLayoutName() {
        return "lg_dark_common_retry_layout";
    }

    public void setRetryBtnListener(View.OnClickListener listener) {
        // Unlike the header setters, this has no null check. It must only be called after
        // bindViews has found lg_common_retry_btn, otherwise it throws NullPointerException.
        retryButton.setOnClickListener(new AntiShakeClickListener(listener));
    }
}
