/*
 * Reusable top bar with a back icon, a title and a text button on the right. bindViews looks these
 * children up by resource name. Every setter null-checks its child and returns this, so callers
 * can chain calls such as setTitle(...).setTitleVisibility(...), and a header whose children were
 * never bound silently ignores them.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LGCommonHeaderLayout extends BaseCommonLayout {
    private View rootView;
    private ImageView backButton;
    private TextView titleView;
    private TextView rightButton;

    public LGCommonHeaderLayout(Context context) {
        this(context, null);
    }

    public LGCommonHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGCommonHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        rootView = findViewByName("lg_common_header_view_root_view");
        backButton = findViewByName("lg_common_header_view_iv_back");
        titleView = findViewByName("lg_common_header_view_tv_title");
        rightButton = findViewByName("lg_common_header_view_right_text_btn");
    }

    @Override
    public String getLayoutName() {
        return "lg_common_header_view";
    }

    public LGCommonHeaderLayout setBackClickListener(OnClickListener listener) {
        if (null != backButton) {
            // Both click setters route the listener through wrapClickListener, so each header
            // button gets the same AntiShakeClickListener wrapping.
            backButton.setOnClickListener(wrapClickListener(listener));
        }
        return this;
    }

    public LGCommonHeaderLayout setRightClickListener(OnClickListener listener) {
        if (null != rightButton) {
            rightButton.setOnClickListener(wrapClickListener(listener));
        }
        return this;
    }

    public LGCommonHeaderLayout setTitle(String title) {
        if (null != titleView) {
            titleView.setText(title);
        }
        return this;
    }

    public LGCommonHeaderLayout setRightText(String title) {
        if (null != rightButton) {
            rightButton.setText(title);
        }
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and passes it straight to the title view;
     * setRightVisibility does the same for the right button.
     */
    public LGCommonHeaderLayout setTitleVisibility(int visibility) {
        if (null != titleView) {
            titleView.setVisibility(visibility);
        }
        return this;
    }

    public LGCommonHeaderLayout setRightVisibility(int visibility) {
        if (null != rightButton) {
            rightButton.setVisibility(visibility);
        }
        return this;
    }
}
