/*
 * Bridges page JavaScript to native code. Its @JavascriptInterface methods return a JSON snapshot
 * of device, app and account data, check for and launch installed apps, start downloads, open deep
 * links, and close the hosting view. The constructor builds the snapshot once from the JSView's
 * context, and an oaid listener adds one more key later. Every host action goes through the
 * JSView. Deep links opened for result come back through onActivityResult, which forwards them to
 * each registered JSVHandler.
 */
package com.ss.union.game.sdk.core.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.DownloadUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.RomUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.AppLogOaidListener;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.valueAdded.ValueAddedManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSInterface {

    /**
     * The two scheme prefixes are the only deep links that startDeeplink and
     * startDeeplinkForResult will open. DEEPLINK_REQUEST_CODE tags the for-result launch so
     * handlers can recognise its reply.
     */
    public static class Constants {
        public static final String UNION_PACKAGE = "com.bd.ad.game.union";
        public static final String SNSSDK_SCHEME = "snssdk174592://";

        public static final String HAVEFUN_PACKAGE = "com.beltaren.havefun";
        public static final String VGAME_SCHEME = "vgame://";

        public static final int DEEPLINK_REQUEST_CODE = 10232;
    }

    private JSONObject       appInfoObject = new JSONObject();
    private JSView           mJSView;
    private List<JSVHandler> mJSHandlers   = new ArrayList<>();

    public JSInterface(JSView jsView, List<JSVHandler> handlers) {
        this.mJSView = jsView;
        // Without a context the constructor returns early. appInfoObject stays empty, so
        // getAppInfo returns "{}", and no handlers are stored, so onActivityResult reaches none.
        if (jsView.getContext() == null) {
            LogUtils.log("初始化JSInterface失败，context=null");
            return;
        }
        mJSHandlers.addAll(handlers);
        Context context = mJSView.getContext();
        // An exception stops filling at that point. Keys put before it remain, so the snapshot can
        // be partial.
        try {
            String   device_id = AppLogManager.getInstance().getDid();
            String   os        = "Android";
            String   brand     = Build.BRAND.toLowerCase();
            String   model     = Build.MODEL;

            appInfoObject.put("os", os);   // ios or android
            appInfoObject.put("device_brand", brand);   // 手机品牌
            appInfoObject.put("device_model", model);  // 手机型号
            appInfoObject.put("device_id", TextUtils.isEmpty(device_id) ? "" : device_id);

            appInfoObject.put("openudid", EventJSONHeaders.getInstance().getOpenUDID(context));
            try {
                String osVersion = Build.VERSION.RELEASE;
                // Caps the version at 10 characters; for example "12.0.0-abcdef" becomes
                // "12.0.0-abc".
                if (osVersion != null && osVersion.length() > 10) {
                    osVersion = osVersion.substring(0, 10);
                }
                appInfoObject.put("os_version", osVersion);
            } catch (Exception ignore) {
            }
            try {
                StringBuilder builder = new StringBuilder();
                // When the RomUtils check passes, the incremental build gets a prefix; for example
                // "V12.5" becomes "MIUI-V12.5".
                if (RomUtils.isXiaomi()){
                    builder.append("MIUI-");
                }
                builder.append(Build.VERSION.INCREMENTAL);
                appInfoObject.put("rom", builder.toString());
            } catch (Throwable ignore) {
            }

            PackageInfo pInfo        = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // display_name is added only when the label is a resource id greater than 0.
            // version_code uses the int versionCode field.
            if (pInfo.applicationInfo != null) {
                if (pInfo.applicationInfo.labelRes > 0) {
                    appInfoObject.put("display_name", context.getString(pInfo.applicationInfo.labelRes));
                }
                appInfoObject.put("version_code", pInfo.versionCode);
            }

            // For these two packages, the helpers give "" and -1 when a package is not installed.
            appInfoObject.put("u_version_name", getYouxiaobangVersionName(context));
            appInfoObject.put("u_version_code", getYouxiaobangVersionCode(context));

            appInfoObject.put("momoyu_version_name", getMomoYuVersionName(context));
            appInfoObject.put("momoyu_version_code", getMomoYuVersionCode(context));

            appInfoObject.put("is_running_virtual", DanJuanUtils.isRunningDanJuanVirtual() ? 1 : 0);

            String open_id  = LGAccountDataUtil.getCurrentUserOpenId();
            String token    = LGAccountDataUtil.getLoginToken();

            appInfoObject.put("sdk_type", "lg_sdk");
            appInfoObject.put("sdk_version", 1431);
            appInfoObject.put("account_type", ConfigManager.LoginConfig.isNoUserLogin() ? "DEVICE" : "ACCOUNT");
            appInfoObject.put("open_id", TextUtils.isEmpty(open_id) ? "" : open_id);
            appInfoObject.put("token", TextUtils.isEmpty(token) ? "" : token);
            // oaid is missing from the snapshot until the listener fires, so getAppInfo calls made
            // earlier return no "oaid" key.
            AppLogManager.getInstance().registerOaidListener(new AppLogOaidListener() {
                @Override
                public void onOaidLoaded(final String oaid) {
                    try {
                        appInfoObject.put("oaid", oaid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 版本名称，未安装时返回空串
     */
    @Deprecated
    private String getYouxiaobangVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(Constants.UNION_PACKAGE, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 版本号，未安装时返回 -1
     */
    private int getYouxiaobangVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(Constants.UNION_PACKAGE, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * @return 版本名称，未安装时返回空串
     */
    private String getMomoYuVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(Constants.HAVEFUN_PACKAGE, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 版本号，未安装时返回 -1
     */
    private int getMomoYuVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(Constants.HAVEFUN_PACKAGE, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @JavascriptInterface
    public String getAppInfo() {
        // Serialises the current snapshot on every call, so it includes oaid once that key has
        // arrived.
        return appInfoObject == null ? "" : appInfoObject.toString();
    }

    @JavascriptInterface
    public void hideBackBtn() {
    }

    @JavascriptInterface
    public void showBackBtn() {
    }

    @JavascriptInterface
    public void closePage() {
        if (mJSView != null) {
            // With a FragmentJSView this closes the hosting fragment.
            mJSView.close();
        }
    }

    @JavascriptInterface
    public boolean isAppInstalled(String pkgName) {
        return AppUtils.isInstalledApp(pkgName);
    }

    /**
     * message is a JSON object with download_url, app_name and pkg_name, and all three must be
     * non-empty. Malformed JSON leaves them null, so nothing is downloaded. pkg_name is only
     * checked and is not passed on.
     */
    @JavascriptInterface
    public void downloadApp(String message) {
        if (mJSView.getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }

        String downloadUrl = null;
        String appName     = null;
        String pkgName     = null;
        try {
            JSONObject obj = new JSONObject(message);
            downloadUrl = obj.optString("download_url");
            appName = obj.optString("app_name");
            pkgName = obj.optString("pkg_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(appName) || TextUtils.isEmpty(pkgName)) {
            return;
        }

        DownloadUtils.downloadUrlLink(downloadUrl, appName, true);
    }

    @JavascriptInterface
    public void launchApp(String pkgName) {
        // The app is launched only when it is installed and has a launch intent; every other case
        // ends in the download toast.
        Context context = mJSView.getContext();
        if (context == null) {
            return;
        }
        if (isAppInstalled(pkgName)) {
            Intent intent = AppUtils.getLaunchIntentForPackage(context, pkgName);
            if (intent != null) {
                context.startActivity(intent);
                return;
            }
        }
        ToastUtils.getInstance().toast("请下载app后继续前往");
    }

    @JavascriptInterface
    public void startDeeplink(String deeplinkStr) {
        Context context = mJSView.getContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(deeplinkStr)) {
            return;
        }

        // Strings with any other prefix are ignored. The catch covers the case where no app
        // handles the URI.
        if (deeplinkStr.startsWith(Constants.SNSSDK_SCHEME) || deeplinkStr.startsWith(Constants.VGAME_SCHEME)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkStr)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void startDeeplinkForResult(String deeplinkStr) {
        // There is no null check here; a null string throws inside the try and is swallowed. The
        // launch goes through the JSView, so the reply returns to the host with
        // DEEPLINK_REQUEST_CODE.
        try {
            if (deeplinkStr.startsWith(Constants.SNSSDK_SCHEME) || deeplinkStr.startsWith(Constants.VGAME_SCHEME)) {
                mJSView.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkStr)), Constants.DEEPLINK_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The host must call this from its own result callback. Each handler receives every result and
     * filters by request code itself.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (JSVHandler handler :
                mJSHandlers) {
            handler.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @JavascriptInterface
    public void startDeeplinkInner(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Bridge calls arrive off the main thread, so the work is posted to the main thread before
        // it can close the page or start deep links.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                startDeeplinkInnerMainThread(message);
            }
        });
    }

    /**
     * The message keys are handled in order: to_sdk, then to_cp, then is_close. For example,
     * {"to_cp":"x","is_close":true} hands "x" to ValueAddedManager and then closes the page. Any
     * parse error is swallowed.
     */
    private void startDeeplinkInnerMainThread(String message) {
        try {
            LogUtils.log("receive h5 message: " + message);
            JSONObject obj         = new JSONObject(message);
            boolean    isClose     = obj.optBoolean("is_close", false);
            String     toSdkUrl    = obj.optString("to_sdk", "");
            String     toCarrierUrl = obj.optString("to_cp", "");

            if (!TextUtils.isEmpty(toSdkUrl)) {
                startDeeplinkToSDK(toSdkUrl);
            }

            if (!TextUtils.isEmpty(toCarrierUrl)) {
                startDeeplinkToCP(toCarrierUrl);
            }

            if (isClose) {
                closePage();
            }
        } catch (Throwable ignore) {
        }
    }

    private void startDeeplinkToSDK(String deeplink) {
    }

    private void startDeeplinkToCP(String deeplink) {
        ValueAddedManager.getInstance().handleDeeplink(deeplink);
    }
}
