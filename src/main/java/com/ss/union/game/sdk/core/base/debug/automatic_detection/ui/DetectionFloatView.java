package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.ss.union.game.sdk.common.ui.floatview.BaseFloatView;
import com.ss.union.game.sdk.common.ui.floatview.IFloatViewState;
import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * 自动检测悬浮按钮：可拖动，松手后贴边，点击打开检测报告
 */
public class DetectionFloatView extends BaseFloatView {

    @Override
    protected void setContent() {
        LayoutInflater.from(mAct).inflate(ResourceUtils.getLayoutIdByName("lg_automatic_detection_float_view"), mRoot, true);
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LGAutomaticDetectionDetailFragment.show();
            }
        });
    }

    @Override
    protected IFloatViewState createFloatViewStateManager() {
        return null;
    }

    @Override
    protected void onWindowLayoutParamsCreated() {
        // FloatIntent 中的 x / y 为初始位置
        wlp.x = mFloatIntent.x;
        wlp.y = mFloatIntent.y;
    }

    @Override
    public void onUp(int rawX, int rawY) {
        super.onUp(rawX, rawY);
        int margin = dp2px(SCREEN_MARGIN_LEFT_RIGHT_DP);
        if (wlp.x + mRoot.getWidth() / 2 < mScreenWidth / 2) {
            animateX(margin);
        } else {
            animateX(mScreenWidth - mRoot.getWidth() - margin);
        }
    }

    @Override
    protected String getTag() {
        return "DetectionFloatView";
    }
}
