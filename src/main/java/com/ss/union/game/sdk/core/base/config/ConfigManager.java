/*
 * Loads SDK settings from named app resources into static fields and exposes them through static
 * getters in four groups: app, login, a float-ball switch and pay. Each group's parse method is
 * private, so only init fills the fields. A getter called before init returns the field's
 * initializer. Each read passes a fallback to ResourceUtils; except for the login mode, that
 * fallback is the field's current value. init is synchronized, so concurrent callers run the four
 * parses one after another rather than interleaved.
 */
package com.ss.union.game.sdk.core.base.config;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class ConfigManager {

    /**
     * The groups read separate keys and no parse reads another group's fields, so this order does
     * not change the resulting values.
     */
    public static synchronized void init() {
        AppConfig.parse();
        LoginConfig.parse();
        DanJuanConfig.parse();
        PayConfig.parse();
    }

    /**
     * Holds the pay key read from the "lg_pay_key" resource.
     */
    public static final class PayConfig {
        private static String payKey = "";

        private static void parse() {
            // The current key is passed as the fallback, so the initializer stands when no value
            // is supplied.
            payKey = ResourceUtils.getString("lg_pay_key", payKey);
        }

        public static String getPayKey() {
            return payKey;
        }
    }

    /**
     * Holds one boolean that is off unless the "lg_dan_juan_float_ball_switch" resource supplies a
     * value.
     */
    public static final class DanJuanConfig {
        private static boolean mDanJuanFloatBallSwitch = false;

        private static void parse() {
            mDanJuanFloatBallSwitch = ResourceUtils.getBoolean("lg_dan_juan_float_ball_switch", mDanJuanFloatBallSwitch);
        }

        public static boolean isOpenFloatBall() {
            return mDanJuanFloatBallSwitch;
        }
    }

    /**
     * Holds the login mode, login-related switches and three app id/key pairs, one pair per cm, cu
     * and ct suffix.
     */
    public static final class LoginConfig {
        /**
         * These switches default to true, unlike the float-ball switch, which defaults to false.
         */
        private static boolean mNickNameSystemSwitch = true;
        private static boolean mSilentLoginFailShowToastSwitch = true;
        /**
         * Only -1, 1 or 2 are left here after parse, because parse maps any other value to -1.
         */
        private static int mLoginMode = LoginMode.NO_USE_LOGIN;
        private static boolean mAllowGuestLoginSwitch = true;
        private static boolean mCanShowGuestLoginButton = true;

        private static String mOneKeyCMAppID = "";
        private static String mOneKeyCMAppKey = "";
        private static String mOneKeyCUAppID = "";
        private static String mOneKeyCUAppKey = "";
        private static String mOneKeyCTAppID = "";
        private static String mOneKeyCTAppKey = "";


        private static void parse() {
            // Unlike the other reads, the fallback here is the NO_USE_LOGIN constant rather than
            // the field, so a repeated parse does not carry over an earlier mode.
            mLoginMode = ResourceUtils.getInteger("lg_account_login_mode", LoginMode.NO_USE_LOGIN);
            // Normalises unknown modes; for example, a resource value of 0 or 3 fails all three
            // comparisons and becomes -1, while 1 stays silent login.
            if (mLoginMode != LoginMode.NO_USE_LOGIN
                    && mLoginMode != LoginMode.LOGIN_NORMAL
                    && mLoginMode != LoginMode.LOGIN_SILENT) {
                mLoginMode = LoginMode.NO_USE_LOGIN;
            }
            mSilentLoginFailShowToastSwitch = ResourceUtils.getBoolean("lg_account_silent_login_fail_show_toast_switch",
                    mSilentLoginFailShowToastSwitch);
            mNickNameSystemSwitch = ResourceUtils.getBoolean("lg_account_nick_name_system_switch", mNickNameSystemSwitch);
            mAllowGuestLoginSwitch = ResourceUtils.getBoolean("lg_account_guest_login_switch", mAllowGuestLoginSwitch);
            mCanShowGuestLoginButton = ResourceUtils.getBoolean("lg_account_can_show_guest_login_button", mCanShowGuestLoginButton);

            // The id and key of each suffix are read independently, so one can be set while the
            // other keeps its initializer.
            mOneKeyCMAppID = ResourceUtils.getString("lg_account_one_key_app_id_cm", mOneKeyCMAppID);
            mOneKeyCMAppKey = ResourceUtils.getString("lg_account_one_key_app_key_cm", mOneKeyCMAppKey);
            mOneKeyCUAppID = ResourceUtils.getString("lg_account_one_key_app_id_cu", mOneKeyCUAppID);
            mOneKeyCUAppKey = ResourceUtils.getString("lg_account_one_key_app_key_cu", mOneKeyCUAppKey);
            mOneKeyCTAppID = ResourceUtils.getString("lg_account_one_key_app_id_ct", mOneKeyCTAppID);
            mOneKeyCTAppKey = ResourceUtils.getString("lg_account_one_key_app_key_ct", mOneKeyCTAppKey);
        }

        /**
         * Also true when the resource held an unknown mode, since parse folded that value into
         * NO_USE_LOGIN.
         */
        public static boolean isNoUserLogin() {
            return mLoginMode == LoginMode.NO_USE_LOGIN;
        }

        public static boolean isSilentLogin() {
            return mLoginMode == LoginMode.LOGIN_SILENT;
        }

        public static boolean isDialogLogin() {
            return mLoginMode == LoginMode.LOGIN_NORMAL;
        }

        /**
         * Returns the raw code (-1, 1 or 2) for callers that branch on the number rather than the
         * three boolean checks.
         */
        public static int loginMode() {
            return mLoginMode;
        }

        public static boolean canShowToastWhenSilentLoginFail() {
            return mSilentLoginFailShowToastSwitch;
        }

        public static boolean isUseNickNameSystem() {
            return mNickNameSystemSwitch;
        }

        public static boolean isAllowGuestLoginSwitch() {
            return mAllowGuestLoginSwitch;
        }

        public static boolean canShowGuestLoginButton() {
            return mCanShowGuestLoginButton;
        }

        public static String oneKeyCMAppID() {
            return mOneKeyCMAppID;
        }
        public static String getOneKeyCMAppKey() {
            return mOneKeyCMAppKey;
        }
        public static String oneKeyCUAppID() {
            return mOneKeyCUAppID;
        }
        public static String getOneKeyCUAppKey() {
            return mOneKeyCUAppKey;
        }
        public static String oneKeyCTAppID() {
            return mOneKeyCTAppID;
        }
        public static String getOneKeyCTAppKey() {
            return mOneKeyCTAppKey;
        }

        /**
         * Mode codes that the resource value is compared against; 0 is not a mode and is treated
         * like any other unknown value.
         */
        private interface LoginMode {
            int NO_USE_LOGIN = -1;
            int LOGIN_SILENT = 1;
            int LOGIN_NORMAL = 2;
        }
    }

    /**
     * Holds app identity, privacy times, the logging scheme and prefix, and feature switches.
     */
    public static final class AppConfig {
        private static String mChannel = "";
        private static String mAppName = "";
        private static String mAppCompanyName = "";
        private static String mAppCompanyRegisterAddress = "";
        private static String mAppPrivacyUpdateTime = "";
        private static String mAppPrivacyValidTime = "";
        private static String mAppLogSchema = "";
        /**
         * Defaults to the shared LogUtils tag, so logging keeps a prefix when the resource gives
         * none.
         */
        private static String mLoggerPrefix = LogUtils.COMMON_TAG;

        private static boolean mIsGamePlatformSdk = false;

        private static boolean mIsOhayooProduct = false;
        private static boolean mIsDebug = false;
        /**
         * Starts at -1 and, unlike the login mode, is not range-checked, so any integer the
         * resource holds is returned by ageTipsType.
         */
        private static int mAgeTipsType = -1;
        /**
         * The env-check and ad switches default to true; the other booleans here default to false.
         */
        private static boolean mIsOpenEnvCheck = true;
        private static boolean mIsOpenAdFunction = true;

        private static void parse() {
            mChannel = ResourceUtils.getString("lg_app_channel", mChannel);
            mAppName = ResourceUtils.getString("lg_app_name", mAppName);
            mAppCompanyName = ResourceUtils.getString("lg_app_company_name", mAppCompanyName);
            mAppCompanyRegisterAddress = ResourceUtils.getString("lg_app_company_register_address", mAppCompanyRegisterAddress);

            mAppPrivacyUpdateTime = ResourceUtils.getString("lg_privacy_time_update", mAppPrivacyUpdateTime);
            mAppPrivacyValidTime = ResourceUtils.getString("lg_privacy_time_valid", mAppPrivacyValidTime);

            mIsOhayooProduct = ResourceUtils.getBoolean("lg_app_is_ohayoo_product", mIsOhayooProduct);
            mIsDebug = ResourceUtils.getBoolean("lg_debug_switch", mIsDebug);
            mAppLogSchema = ResourceUtils.getString("lg_applog_scheme", mAppLogSchema);
            mAgeTipsType = ResourceUtils.getInteger("lg_age_tips_type", mAgeTipsType);
            mIsOpenAdFunction = ResourceUtils.getBoolean("lg_ad_function_switch", mIsOpenAdFunction);
            mIsOpenEnvCheck = ResourceUtils.getBoolean("lg_env_check_switch", mIsOpenEnvCheck);
            mLoggerPrefix = ResourceUtils.getString("lg_logger_prefix", mLoggerPrefix);

            mIsGamePlatformSdk = ResourceUtils.getBoolean("lg_is_game_platform_sdk", mIsGamePlatformSdk);
        }

        public static boolean appIsOhayooProduct() {
            return mIsOhayooProduct;
        }

        public static String appName() {
            return mAppName;
        }

        public static String appChannel() {
            return mChannel;
        }

        public static String appCompanyName() {
            return mAppCompanyName;
        }

        public static String appCompanyRegisterAddress() {
            return mAppCompanyRegisterAddress;
        }

        public static String appPrivacyUpdateTime() {
            return mAppPrivacyUpdateTime;
        }

        public static String appPrivacyValidTime() {
            return mAppPrivacyValidTime;
        }

        public static boolean isDebug() {
            return mIsDebug;
        }

        public static String appLogSchema() {
            return mAppLogSchema;
        }

        public static int ageTipsType() {
            return mAgeTipsType;
        }

        public static boolean isOpenEnvCheck() {
            return mIsOpenEnvCheck;
        }

        public static boolean isOpenAdFunction() {
            return mIsOpenAdFunction;
        }

        public static String loggerPrefix() {
            return mLoggerPrefix;
        }

        public static boolean isGamePlatformSdk() {
            return mIsGamePlatformSdk;
        }
    }
}
