/*
 * Gates and runs the SDK start-up sequence in the main process. init checks the context, the
 * process, the current state, the network and three string resources. It then marks a run as in
 * progress and starts a FlowList with the steps chained in a fixed order. When the flow finishes,
 * its listener reads the identifiers from AppLog and calls onSuccess; onFailure is the other exit.
 * Both exits clear the in-progress flag and notify, then drop, the callbacks added with
 * addCallback plus the one passed to init. All state is static, and each method that touches it is
 * synchronized on the class.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.util.NetworkUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.init.flow.AccountInit;
import com.ss.union.game.sdk.core.base.init.flow.ApmInit;
import com.ss.union.game.sdk.core.base.init.flow.AntiAddictionInit;
import com.ss.union.game.sdk.core.base.init.flow.AppLogInit;
import com.ss.union.game.sdk.core.base.init.flow.ConfigInit;
import com.ss.union.game.sdk.core.base.init.flow.EnvTipInit;
import com.ss.union.game.sdk.core.base.init.flow.FinishInit;
import com.ss.union.game.sdk.core.base.init.flow.LoginInit;
import com.ss.union.game.sdk.core.base.init.flow.ModuleInit;
import com.ss.union.game.sdk.core.base.init.flow.NetworkInit;
import com.ss.union.game.sdk.core.base.init.flow.PayInit;
import com.ss.union.game.sdk.core.base.init.flow.PermissionInit;
import com.ss.union.game.sdk.core.base.init.flow.PrivacyPolicyInit;
import com.ss.union.game.sdk.core.base.init.flow.ResourceInit;
import com.ss.union.game.sdk.core.base.init.flow.RouterInit;
import com.ss.union.game.sdk.core.base.init.flow.SplashInit;
import com.ss.union.game.sdk.core.base.init.flow.ThirdPartyInit;
import com.ss.union.game.sdk.core.base.init.flow.UpdateInit;
import com.ss.union.game.sdk.core.base.init.status.InitErrorCode;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

public class SdkInitializer {
    /**
     * Callbacks registered through addCallback. The list is cleared after each success or failure,
     * so each one hears at most one outcome.
     */
    private static List<LGSdkInitCallback> callbacks = new ArrayList<>();
    /**
     * Set only by onSuccess and never reset here. Once it is true, every later init call gets the
     * already-initialized error.
     */
    private static volatile boolean initialized; // 是否初始化成功
    /**
     * True from the moment init passes its checks until onSuccess or onFailure runs. A second init
     * in that window gets the initializing error instead of starting another flow.
     */
    private static volatile boolean initializing;
    /**
     * The callback handed to init, kept apart from the list. It is replaced by each init call that
     * passes all the checks.
     */
    private static LGSdkInitCallback pendingCallback;

    /**
     * Runs only the splash step on the application context, without the gating, state flags or
     * callbacks that init uses. Any Throwable from building or starting the flow is logged and
     * swallowed.
     */
    static synchronized void startSplashInit(Context ctx) {
        try {
            Log.e(LogUtils.COMMON_TAG, "LightGameSDK start init splash");
            new FlowList()
                    .then(new SplashInit(ctx.getApplicationContext()))
                    .start();
        } catch (Throwable e) {
            Log.e(LogUtils.COMMON_TAG, "Failed to auto initialize the LightGameSDK, no splash...", e);
        }
    }

    /**
     * Checks run in a fixed order and the first failing one returns early. For example, a call
     * with no network while a flow is running reports the initializing code, not the no-network
     * one. A non-main process returns without touching the callback at all.
     */
    public static synchronized void init(Context ctx, LGSdkInitCallback callback) {
        if (null == ctx) {
            LogUtils.log("init fail context = null");
            if (null != callback) {
                callback.onInitFailed(InitErrorCode.INVALID_PARAM_CODE, "初始化参数错误 , context = null");
            }
            return;
        }
        if (!ProcessUtils.isMainProcess(ctx)) {
            LogUtils.log("Call init on non main process...");
            return;
        }

        if (isInitialized()) {
            if (null != callback) {
                callback.onInitFailed(InitErrorCode.ALREADY_INITIALIZED_CODE, InitErrorCode.ALREADY_INITIALIZED_MESSAGE);
            }
            return;
        }
        if (initializing) {
            if (null != callback) {
                callback.onInitFailed(InitErrorCode.INITIALIZING_CODE, InitErrorCode.INITIALIZING_MESSAGE);
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            if (null != callback) {
                callback.onInitFailed(InitErrorCode.NO_NETWORK_CODE, InitErrorCode.NO_NETWORK_MESSAGE);
            }
            return;
        }

        // Each resource lookup defaults to an empty string. A missing resource and an empty one
        // both fail with the invalid-param code and a message naming that key.
        String lgAppID = ResourceUtils.getString(ctx, "lg_app_id", "");
        if (TextUtils.isEmpty(lgAppID)) {
            if (null != callback) {
                callback.onInitFailed(InitErrorCode.INVALID_PARAM_CODE, "初始化参数错误 , lg_app_id = null");
            }
            return;
        }
        String lgAppName = ResourceUtils.getString(ctx, "lg_app_name", "");
        if (TextUtils.isEmpty(lgAppName)) {
            if (null != callback) {
                callback.onInitFailed(InitErrorCode.INVALID_PARAM_CODE, "初始化参数错误 , lg_app_name = null");
            }
            return;
        }
        String lgAppChannel = ResourceUtils.getString(ctx, "lg_app_channel", "");
        if (TextUtils.isEmpty(lgAppChannel)) {
            if (null != callback) {
                callback.onInitFailed(InitErrorCode.INVALID_PARAM_CODE, "初始化参数错误 , lg_app_channel = null");
            }
            return;
        }

        // Set before the flow starts, so any init call made while the flow is running, even from
        // inside a step, is rejected.
        initializing = true;
        pendingCallback = callback;
        startFullInit(ctx);
    }

    /**
     * FinishInit is chained last, and success is reported only through the listener's onFinish. A
     * Throwable from building or starting the chain is logged and swallowed here, so init does not
     * throw for it.
     */
    private static synchronized void startFullInit(Context ctx) {
        try {
            Log.e(LogUtils.COMMON_TAG, "LightGameSDK start init");
            new FlowList()
                    .then(new SplashInit(ctx.getApplicationContext()))
                    .then(new ThirdPartyInit())
                    .then(new PrivacyPolicyInit())
                    .then(new ModuleInit())
                    .then(new UpdateInit())
                    .then(new AppLogInit())
                    .then(new AccountInit())
                    .then(new ApmInit())
                    .then(new PermissionInit())
                    .then(new ResourceInit())
                    .then(new AntiAddictionInit())
                    .then(new LoginInit())
                    .then(new RouterInit())
                    .then(new PayInit())
                    .then(new EnvTipInit())
                    .then(new ConfigInit())
                    .then(new NetworkInit())
                    .then(new FinishInit())
                    .register(new FlowList.FlowListenerAdapter() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The identifiers are read from AppLog at the moment the flow
                            // finishes. onSuccess turns any null among them into an empty string.
                            SdkInitializer.onSuccess(AppLog.getDid(), AppLog.getIid(), AppLog.getSsid(), AppLog.getUserUniqueID());
                        }
                    })
                    .start();
        } catch (Throwable e) {
            Log.e(LogUtils.COMMON_TAG, "Failed to manual initialize the LightGameSDK", e);
        }

    }

    /**
     * Null callbacks are ignored. A callback added here is told by the next onSuccess or
     * onFailure, whichever runs first, and is then removed.
     */
    public synchronized static void addCallback(LGSdkInitCallback callback) {
        if (null != callback) callbacks.add(callback);
    }

    /**
     * 内部初始化完成回调
     *
     * @param newDid    did
     * @param newIid    iid
     * @param newSsid   ssid
     * @param uniqueUid userUniqueId
     */
    public synchronized static void onSuccess(String newDid, String newIid, String newSsid, String uniqueUid) {
        // Nulls are normalised to empty strings, so callbacks never receive a null identifier.
        if (newDid == null) {
            newDid = "";
        }
        if (newIid == null) {
            newIid = "";
        }
        if (newSsid == null) {
            newSsid = "";
        }
        if (uniqueUid == null) {
            uniqueUid = "";
        }
        // Both flags change before any callback runs. A callback that checks isInitialized or
        // calls init therefore sees the finished state.
        initialized = true;
        initializing = false;
        // 回调后立即清空callback
        if (callbacks != null) {
            // Listeners from addCallback are told first, then the callback passed to init.
            for (LGSdkInitCallback c : callbacks) {
                if (null != c) c.onInitSuccess(newDid, newIid, newSsid, uniqueUid);
            }
            callbacks.clear();
        }
        if (pendingCallback != null) {
            pendingCallback.onInitSuccess(newDid, newIid, newSsid, uniqueUid);
            pendingCallback = null;
        }
        Log.d(LogUtils.COMMON_TAG, "sdkInitSuccess");
    }

    /**
     * Mirrors onSuccess but leaves initialized false, so a later init may start a new flow. A null
     * message is passed on as an empty string.
     */
    public synchronized static void onFailure(int code, String message) {
        if (message == null) message = "";
        initializing = false;
        // 回调后立即清空callback
        if (callbacks != null) {
            for (LGSdkInitCallback c : callbacks) {
                if (null != c) c.onInitFailed(code, message);
            }
            callbacks.clear();
        }
        if (pendingCallback != null) {
            pendingCallback.onInitFailed(code, message);
            pendingCallback = null;
        }
        Log.d(LogUtils.COMMON_TAG, "sdkInitFailed");
    }

    /**
     * init uses this as its first state check, ahead of the initializing flag.
     */
    public synchronized static boolean isInitialized() {
        return initialized;
    }
}
