package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 无网络状态，点击重试
 */
public class LGDarkCommonNetWorkLayout extends BaseCommonLayout {
    private View retryButton;

    public LGDarkCommonNetWorkLayout(Context context) {
        this(context, null);
    }

    public LGDarkCommonNetWorkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGDarkCommonNetWorkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        retryButton = findViewByName("lg_dark_common_network_retry_btn");
    }

    @Override
    public String getLayoutName() {
        return "lg_dark_common_network_layout";
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(wrapClickListener(listener));
    }
}
