package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.DebugService;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.ui.LGCommonHeaderLayout;

/**
 * SDK版本
 */
public class SdkVersionFragment extends BaseFragment {
    private LGCommonHeaderLayout headerLayout;
    private TextView versionView;

    public static void show() {
        new OperationBuilder(new SdkVersionFragment())
                .cancelable(true)
                .show();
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
    protected String getLayoutId() {
        return "lg_fragment_sdk_version";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        View rootView = findViewById("lg_sdk_version_root_view");
        headerLayout = (LGCommonHeaderLayout) findViewById("lg_sdk_version_header_layout");
        versionView = (TextView) findViewById("lg_sdk_version_tv_version");
        fitStatusBar(rootView);
    }

    @Override
    protected void initData() {
        headerLayout.setTitle(ResourceUtils.getString("lg_sdk_version_title")).setTitleVisibility(View.VISIBLE);
        versionView.setText(String.format(ResourceUtils.getString("lg_sdk_version_format"), DebugService.getInstance().getSdkVersion()));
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
