package com.ss.union.game.sdk.core.privacy;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.browser.BrowserFragment;

/**
 * 协议地址：隐私政策流程保存服务端下发的用户协议、隐私政策、认证服务协议地址
 */
public class LGPrivacyPolicyManager {
    private static final String SP_NAME = "lg_privacy_policy";
    private static final String KEY_USER_PROTOCOL_URL = "sp_key_user_protocol_url";
    private static final String KEY_PRIVACY_PROTOCOL_URL = "sp_key_privacy_protocol_url";
    private static final String KEY_IDENTIFY_PROTOCOL_URL = "sp_key_identify_protocol_url";
    private static final String IDENTIFY_PROTOCOL_TITLE = "认证服务协议";
    private static final String USER_PROTOCOL_TITLE = "用户协议";
    private static final String PRIVACY_PROTOCOL_TITLE = "隐私政策";

    public static void saveServerUserProtocolUrl(String url) {
        getPrefs().put(KEY_USER_PROTOCOL_URL, url);
    }

    public static void saveServerPrivacyProtocolUrl(String url) {
        getPrefs().put(KEY_PRIVACY_PROTOCOL_URL, url);
    }

    public static void saveServerIdentifyProtocolUrl(String url) {
        getPrefs().put(KEY_IDENTIFY_PROTOCOL_URL, url);
    }

    /**
     * 在当前弹窗中打开认证服务协议
     */
    public static void openIdentifyProtocol(BaseFragment from) {
        open(from, KEY_IDENTIFY_PROTOCOL_URL, IDENTIFY_PROTOCOL_TITLE);
    }

    /**
     * 在当前弹窗中打开用户协议（隐私弹窗）
     */
    public static void openUserProtocol(BaseFragment from) {
        open(from, KEY_USER_PROTOCOL_URL, USER_PROTOCOL_TITLE);
    }

    /**
     * 在当前弹窗中打开隐私政策（隐私弹窗）
     */
    public static void openPrivacyProtocol(BaseFragment from) {
        open(from, KEY_PRIVACY_PROTOCOL_URL, PRIVACY_PROTOCOL_TITLE);
    }

    private static void open(BaseFragment from, String key, String title) {
        String url = getPrefs().getString(key, "");
        if (!TextUtils.isEmpty(url)) {
            from.navigation(BrowserFragment.newInstance(url, title, false));
        }
    }

    private static SPUtils getPrefs() {
        return SPUtils.getInstance(SP_NAME);
    }
}
