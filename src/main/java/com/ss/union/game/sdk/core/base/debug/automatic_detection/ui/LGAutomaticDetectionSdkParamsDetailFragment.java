/*
 * Displays one SDK parameter entry as a header title and a block of text, both taken from the
 * fragment arguments. newInstance packs the two strings under titleKey and detailKey, initView
 * finds the header and text view, and initData copies the strings into them. Nothing is fetched,
 * so loadData is empty, and the back button leaves through back().
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;

/**
 * SDK参数检测详情
 */
public class LGAutomaticDetectionSdkParamsDetailFragment extends BaseFragment {
    public static final String titleKey = "key_title";
    public static final String detailKey = "key_detail";
    private LGCommonHeaderLayout headerLayout;
    private TextView descriptionView;

    public static void show(String title, String detail) {
        // Unlike the report screen, this sets no animation or cancelable flag on the builder.
        new OperationBuilder(newInstance(title, detail))
                .show();
    }

    public static LGAutomaticDetectionSdkParamsDetailFragment newInstance(String title, String detailInfo) {
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        args.putString(detailKey, detailInfo);
        LGAutomaticDetectionSdkParamsDetailFragment fragment = new LGAutomaticDetectionSdkParamsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String statusBarColor() {
        return "#000000";
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return false;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_automatic_detection_sdk_params_detail";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        View rootView = findViewById("lg_detection_parameter_detail_root_view");
        headerLayout = (LGCommonHeaderLayout) findViewById("lg_detection_parameter_detail_header_layout");
        descriptionView = (TextView) findViewById("lg_detection_parameter_detail_tv_params_description");
        fitStatusBar(rootView);
    }

    @Override
    protected void initData() {
        // These empty strings remain only when there is no arguments bundle at all. A bundle that
        // lacks a key yields null from getString instead.
        String title = "";
        String detailInfo = "";
        Bundle bundle = getArguments();
        if (null != bundle) {
            title = bundle.getString(titleKey);
            detailInfo = bundle.getString(detailKey);
        }
        // Uses views assigned in initView, so initView must have run before initData.
        headerLayout
                .setTitle(title)
                .setTitleVisibility(View.VISIBLE);
        descriptionView.setText(detailInfo);
    }

    @Override
    protected void initListener() {
        headerLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
