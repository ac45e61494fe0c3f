/*
 * Flow step that fetches the privacy configuration from the server, saves any protocol URLs it
 * returns and decides whether a privacy popup is needed. Every finishing path goes through
 * onPrivacyFinished, which posts finish to the main thread. A network error, a false or missing
 * popup flag, or an agreement recorded earlier finishes the step without a popup. Otherwise the
 * popup is shown and the step waits for the agree callback. When no Activity exists yet, it
 * listens for the next Activity creation and then retries.
 */
package com.ss.union.game.sdk.core.base.init.flow;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.init.fragment.PrivacyPolicyFragment;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;

import org.json.JSONObject;

/**
 * 隐私政策流程节点
 */
public class PrivacyPolicyInit extends FlowItem {

    @Override
    public void doIt() {
        requestPrivacyConfig();
    }

    /**
     * 请求隐私政策配置
     */
    private void requestPrivacyConfig() {
        // Reports a PRIVACY detection with the PASS state before the request is sent.
        LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.PRIVACY,
                "隐私弹窗调用，检测未通过", LGDetectionConstant.DetectionState.PASS);
        CoreNetClient.post(CoreUrls.Privacy.URL_PRIVACY_POLICY_CONFIG)
                .param("device_platform", "android")
                .param("package", DeviceUtils.getAppPackageName())
                .param("version_name", DeviceUtils.getVersionName())
                .param("version_code", DeviceUtils.getVersionCode())
                .api(new ICoreNetCallback() {
                    @Override
                    public void onNetError(ICoreNetRequest request, CoreNetResponse errorResponse) {
                        super.onNetError(request, errorResponse);
                        // Passing false finishes the step directly, so a failed request does not
                        // hold startup on the popup, even when no agreement is stored.
                        showPopupIfNeeded(false);
                    }

                    @Override
                    public void onNetSuccess(ICoreNetRequest request,
                                             CoreNetResponse response) {
                        super.onNetSuccess(request, response);
                        // Stays false when data is absent or parsing throws, which also means no
                        // popup.
                        boolean usePrivacyPopup = false;
                        try {
                            // If response.data is not a JSONObject, the cast throws and the catch
                            // below keeps usePrivacyPopup false.
                            JSONObject jsonObject = (JSONObject) response.data;
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                usePrivacyPopup = data.optBoolean("use_privacy_popup");
                                String userProtocolUrl = data.optString("user_protocol");
                                // Empty values are skipped, so a server URL saved earlier is kept
                                // when the response leaves one out.
                                if (!TextUtils.isEmpty(userProtocolUrl)) {
                                    LGPrivacyPolicyManager.saveServerUserProtocolUrl(userProtocolUrl);
                                }
                                String privacyProtocolUrl = data.optString("privacy_protocol");
                                if (!TextUtils.isEmpty(privacyProtocolUrl)) {
                                    LGPrivacyPolicyManager.saveServerPrivacyProtocolUrl(privacyProtocolUrl);
                                }
                                String identifyProtocolUrl = data.optString("identify_protocol");
                                if (!TextUtils.isEmpty(identifyProtocolUrl)) {
                                    LGPrivacyPolicyManager.saveServerIdentifyProtocolUrl(identifyProtocolUrl);
                                }
                            }
                        } catch (Throwable ignored) {
                        }

                        // A stored agreement takes priority over the server flag: once it is
                        // recorded, this path finishes without showing the popup.
                        if (isPrivacyAgreed()) {
                            onPrivacyFinished();
                        } else {
                            showPopupIfNeeded(usePrivacyPopup);
                        }
                    }
                });
    }

    /**
     * 如果需要，显示隐私弹窗
     *
     * @param usePrivacyPopup 是否使用隐私弹窗
     */
    private void showPopupIfNeeded(boolean usePrivacyPopup) {
        // true shows the popup and leaves finishing to the agree callback, while false finishes at
        // once.
        if (usePrivacyPopup) {
            showPrivacyPopup();
        } else {
            onPrivacyFinished();
        }
    }

    /**
     * Public entry that shows the popup on the main thread. The step finishes only from the
     * fragment's agree callback.
     */
    public void showPrivacyPopup() {
        Activity activity = ActivityUtils.getTopActivity();
        // 尚无 Activity 时，等待 Activity 创建后再显示
        if (activity == null) {
            waitForActivity();
        } else {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    PrivacyPolicyFragment.show(new PrivacyPolicyFragment.OnAgreeListener() {
                        @Override
                        public void onAgree() {
                            onPrivacyFinished();
                        }
                    });
                }
            });

        }
    }

    /**
     * If the retry still finds no top Activity, another listener is registered and the wait
     * repeats.
     */
    private void waitForActivity() {
        ActivityUtils.registerActivityLifecycleCallbacks(new ActivityUtils.LifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                // 只需触发一次，注销回调；Activity 恢复后才成为栈顶，故延后显示
                ActivityUtils.unregisterActivityLifecycleCallbacks(this);
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        showPrivacyPopup();
                    }
                });
            }
        });
    }

    /**
     * Both the detection report and finish run on the main thread, whichever thread calls this,
     * including the network callbacks.
     */
    private void onPrivacyFinished() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                LGDetectionManager.getDetectionApi().detection(LGDetectionConstant.DetectionType.PRIVACY,
                        "隐私弹窗回调成功，检测未通过", LGDetectionConstant.DetectionState.PASS);
                finish();
            }
        });
    }

    /**
     * Reads the agreement flag from the lg_init_config store. Any exception counts as not agreed.
     */
    private boolean isPrivacyAgreed() {
        boolean isAgreed = false;
        try {
            isAgreed = SPUtils.getInstance("lg_init_config").getBoolean("key_is_agree_privacy_policy", false);
        } catch (Throwable th) {
        }
        return isAgreed;
    }

    @Override
    public String toString() {
        return "PrivacyPolicyInit";
    }
}
