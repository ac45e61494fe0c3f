/*
 * Shows the automatic detection report in a cancelable dialog opened with OperationBuilder's RIGHT
 * animation. While the dialog is open the top activity is held in portrait through
 * ActivityUtils.replaceOrientation, and the returned value travels through the arguments to
 * initData and then to the dismiss listener. loadData requests a report through LGDetectionManager
 * and switches among four panels: loading, no network, retry and the report list. A loaded report
 * also fills the header's right button, which navigates to the SDK parameters list.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ss.union.game.sdk.common.dialog.BaseDialogFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.adapter.DetectionReportAdapter;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;

/**
 * 自动巡检报告详情
 */
public class LGAutomaticDetectionDetailFragment extends BaseFragment {
    public static String orientationKey = "key_activity_orientation";
    private static final String TAG = "LGAutomaticDetectionDetailFragment";
    private LGCommonHeaderLayout headerLayout;
    private ListView listView;
    private LGDarkCommonLoadingLayout loadingLayout;
    private LGDarkCommonNetWorkLayout networkLayout;
    private LGDarkCommonRetryLayout retryLayout;
    private DetectionReportAdapter adapter;
    /**
     * Null when the arguments carry no orientation; dismissing then leaves the activity's
     * orientation untouched.
     */
    private Integer savedOrientation;

    public static void show() {
        new OperationBuilder(newInstance())
                .animation(OperationBuilder.Animation.RIGHT)
                .cancelable(true)
                .show();
    }

    private static LGAutomaticDetectionDetailFragment newInstance() {
        Bundle args = new Bundle();
        // The orientation switch happens here, as soon as an instance is created, not when the
        // dialog appears. The returned int is stored so it can be handed back on dismiss.
        args.putInt(orientationKey, ActivityUtils.replaceOrientation(ActivityUtils.getTopActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        LGAutomaticDetectionDetailFragment fragment = new LGAutomaticDetectionDetailFragment();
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
        return "lg_fragment_automatic_detection_detail";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        View rootView = findViewById("lg_automatic_detection_detail_root_view");
        headerLayout = (LGCommonHeaderLayout) findViewById("lg_automatic_detection_detail_header_layout");
        listView = (ListView) findViewById("lg_automatic_detection_detail_list_view");
        loadingLayout = (LGDarkCommonLoadingLayout) findViewById("lg_automatic_detection_detail_list_loading");
        networkLayout = (LGDarkCommonNetWorkLayout) findViewById("lg_automatic_detection_detail_list_no_network");
        retryLayout = (LGDarkCommonRetryLayout) findViewById("lg_automatic_detection_detail_list_retry");
        fitStatusBar(rootView);
    }

    @Override
    protected void initData() {
        if (getArguments() != null && getArguments().containsKey(orientationKey)) {
            savedOrientation = getArguments().getInt(orientationKey);
        }
    }

    @Override
    protected void initListener() {
        // Relies on initView having assigned headerLayout and the state layouts; otherwise these
        // calls throw NullPointerException.
        headerLayout
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                })
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigation(LGAutomaticDetectionSdkParamsListFragment.newInstance());
                    }
                });
        networkLayout.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again before reloading. While still offline the user
                // gets a toast, and the no-network panel stays as it is instead of being redrawn.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.getInstance().toastRes("lg_common_toast_network_error");
                    return;
                }
                loadData();
            }
        });
        retryLayout.setRetryBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no connectivity check here because loadData does its own and switches
                // to the no-network panel if needed.
                loadData();
            }
        });
        getDialog().addOnDismissListener(new BaseDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Passes back whatever replaceOrientation returned in newInstance, applied to the
                // activity the fragment is attached to when the dialog is dismissed.
                if (savedOrientation != null) {
                    ActivityUtils.replaceOrientation(getActivity(), savedOrientation);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // This is checked before the loading panel is shown, so an offline device never starts the
        // spinner or the request.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNoNetwork();
            return;
        }
        showLoading();
        LGDetectionManager.getDetectionApi().generateDetectionReport(new DetectionCallback<DetectionReport>() {
            @Override
            public void onFailure(int code, String message) {
                // Failure details go only to the log. The user sees the retry panel, whose button
                // calls loadData again.
                LogUtils.log(LGAutomaticDetectionDetailFragment.TAG, "code = " + code + "--message = " + message);
                showRetry();
            }

            @Override
            public void onSuccess(DetectionReport data) {
                showReport(data);
            }
        });
    }

    private void showReport(DetectionReport data) {
        // The adapter is created on the first report and reused afterwards. A retry or reload
        // therefore replaces its data instead of attaching a new adapter to the list.
        if (null == adapter) {
            adapter = new DetectionReportAdapter(data);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(data);
        }
        // The header title and the right button are configured only here, so they appear once a
        // report has loaded and show the latest one. The format resource receives reportId as its
        // single argument.
        setHeaderTitle(String.format(ResourceUtils.getString("lg_automatic_detection_id_format"), data.reportId));
        showList();
    }

    private void setHeaderTitle(String title) {
        if (null != headerLayout) {
            headerLayout
                    .setTitle(title)
                    .setTitleVisibility(View.VISIBLE)
                    .setRightText(ResourceUtils.getString("lg_automatic_detection_sdk_params_btn"))
                    .setRightVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the four show methods makes exactly one of the loading, list, no-network and retry
     * panels visible. Only this one starts the spinner; the other three stop it.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startAnimation();
        listView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showRetry() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopAnimation();
        listView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    private void showNoNetwork() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopAnimation();
        listView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showList() {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopAnimation();
        listView.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }
}
