/*
 * Lists every SDK parameter returned by LGDetectionManager's params API and opens a detail screen
 * for the entry that is tapped. The header title reuses the string shown on the report screen's
 * right button. loadData builds a ParamsAdapter whose click listener navigates to
 * LGAutomaticDetectionSdkParamsDetailFragment, passing the entry's id as the title and its
 * toDisplayString output as the detail text.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.adapter.ParamsAdapter;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionIdSet;

/**
 * SDK参数检测详情列表
 */
public class LGAutomaticDetectionSdkParamsListFragment extends BaseFragment {
    private LGCommonHeaderLayout headerLayout;
    private ListView listView;
    private ParamsAdapter adapter;

    public static void show() {
        new OperationBuilder(newInstance())
                .show();
    }

    public static LGAutomaticDetectionSdkParamsListFragment newInstance() {
        Bundle args = new Bundle();
        LGAutomaticDetectionSdkParamsListFragment fragment = new LGAutomaticDetectionSdkParamsListFragment();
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
        return "lg_fragment_automatic_detection_sdk_params_list";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        View rootView = findViewById("lg_automatic_detection_params_list_root_view");
        headerLayout = (LGCommonHeaderLayout) findViewById("lg_automatic_detection_params_list_header_layout");
        listView = (ListView) findViewById("lg_automatic_detection_params_list_view");
        fitStatusBar(rootView);
        // The title is fixed here because initData does nothing and this screen needs no
        // arguments.
        headerLayout.setTitle(ResourceUtils.getString("lg_automatic_detection_sdk_params_btn")).setTitleVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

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
        // getAllParams is read only when the adapter is first created. Later calls reattach that
        // same adapter without querying the params API again.
        if (null == adapter) {
            adapter = new ParamsAdapter(LGDetectionManager.getDetectionParamsApi().getAllParams());
            adapter.setOnItemClickListener(new ParamsAdapter.ParamClickListener() {
                @Override
                public void onItemClick(DetectionIdSet detectionIdSet) {
                    // The entry's id becomes the detail screen's header title.
                    navigation(LGAutomaticDetectionSdkParamsDetailFragment.newInstance(detectionIdSet.id, detectionIdSet.toDisplayString()));
                }
            });
        }
        // setAdapter runs on every call, including when the adapter is reused, which resets the
        // ListView onto it.
        listView.setAdapter(adapter);
    }
}
