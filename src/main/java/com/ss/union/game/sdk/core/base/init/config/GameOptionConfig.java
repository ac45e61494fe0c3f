/*
 * Saves the SDK option object sent by the server into one shared preference store and offers typed
 * readers for each feature section. updateGameOption is the only way in: it passes each sub-config
 * to a private setter in its nested class. Each setter writes only when its section is non-null,
 * so a missing section keeps whatever was stored before. The readers go back to the store on every
 * call and return fixed defaults when nothing was ever written. The splash section also keeps a
 * daily load counter and timestamp in the same store, while the upgrade section lives only in a
 * static field.
 */
package com.ss.union.game.sdk.core.base.init.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;

public class GameOptionConfig {

    public static final class GameOption {


        /**
         * Null input is ignored entirely. antiAddictionConfig is read directly, so it must be
         * non-null, although its three inner configs may each be null. The splash step also logs a
         * group event and writes its nested free count, so one call can emit an event.
         */
        public static void updateGameOption(GameSDKOption gameSDKOption) {
            if (gameSDKOption == null) return;
            GameOption.ScreenRecord.setScreenRecord(gameSDKOption.recordScreenSwitch);
            GameOption.MV.setMV(gameSDKOption.mvSwitch);
            GameOption.VE.setVE(gameSDKOption.videoConfig);
            GameOption.SplashAdTest.setSplashAdConfig(gameSDKOption.splashAd);
            GameOption.AntiAddiction.Account.setAccountAntiAddiction(gameSDKOption.antiAddictionConfig.accountConfig);
            GameOption.AntiAddiction.Device.setDeviceAntiAddiction(gameSDKOption.antiAddictionConfig.deviceConfig);
            GameOption.AntiAddiction.Pay.setEnableAntiAddiction(gameSDKOption.antiAddictionConfig.tradeConfig);
            GameOption.VApp.setFloatBall(gameSDKOption.vappConfig);
            GameOption.AgeTip.setAgeTipsContent(gameSDKOption.ageTips);
            // Only this section is held in memory instead of preferences, so it is null after a
            // process restart until updateGameOption runs again.
            GameOption.AppUpgrade.mAppUpgradeConfig = gameSDKOption.upgradeConfig;
            GameOption.Other.setCrashShouldPanic(gameSDKOption.otherConfig);
        }

        /**
         * Every section shares this one store, so key strings must stay distinct across all nested
         * classes. The instance is looked up on each call and is not cached here.
         */
        private static SPUtils getPrefs() {
            return SPUtils.getInstance("lg_game_option");
        }

        /**
         * Stores the screen-record switch as three values. Until they are first written, the
         * readers report disabled, code 0 and an empty message.
         */
        public static final class ScreenRecord {

            private static final String statusKey = "sp_key_record_screen_switch_status";
            private static final String codeKey = "sp_key_record_screen_switch_code";
            private static final String messageKey = "sp_key_record_screen_switch_message";

            private static void setScreenRecord(GameSDKOption.RecordScreenSwitch screenRecord) {
                if (screenRecord != null) {
                    getPrefs().put(statusKey, screenRecord.isEnabled());
                    getPrefs().put(codeKey, screenRecord.getCode());
                    getPrefs().put(messageKey, screenRecord.getMessage());
                }
            }

            public static boolean recordScreenEnable() {
                return getPrefs().getBoolean(statusKey, false);
            }

            public static int getCode() {
                return getPrefs().getInt(codeKey, 0);
            }

            public static String getMessage() {
                return getPrefs().getString(messageKey, "");
            }

        }

        /**
         * Same layout as ScreenRecord under its own keys, with the same defaults of false, 0 and
         * an empty string.
         */
        public static final class MV {

            private static final String statusKey = "sp_key_mv_switch_status";
            private static final String codeKey = "sp_key_mv_switch_code";
            private static final String messageKey = "sp_key_mv_switch_message";

            private static void setMV(GameSDKOption.MvSwitch mv) {
                if (mv != null) {
                    getPrefs().put(statusKey, mv.isEnabled());
                    getPrefs().put(codeKey, mv.getCode());
                    getPrefs().put(messageKey, mv.getMessage());
                }
            }

            public static boolean mvEnable() {
                return getPrefs().getBoolean(statusKey, false);
            }

            public static int getCode() {
                return getPrefs().getInt(codeKey, 0);
            }

            public static String getMessage() {
                return getPrefs().getString(messageKey, "");
            }
        }

        /**
         * Keeps video settings: an encoder flag, a share topic, and a download URL with a checksum
         * for both effect and background-music resources. Every string reader defaults to empty
         * and the flag defaults to false.
         */
        public static final class VE {

            private static final String useHuaWeiEncodingKey = "sp_key_ve_use_huawei_encoding";
            private static final String dyShareTopicKey = "sp_key_ve_dy_share_topic";

            private static final String effectDownloadUrlKey = "sp_key_effect_download_url";
            private static final String effectChecksumKey = "sp_key_effect_checksum";
            private static final String bgmDownloadUrlKey = "sp_key_bgm_download_url";
            private static final String bgmChecksumKey = "sp_key_bgm_checksum";

            private static void setVE(GameSDKOption.VideoConfig ve) {
                if (ve != null) {
                    getPrefs().put(useHuaWeiEncodingKey, ve.useHuaweiEncoding);
                    getPrefs().put(dyShareTopicKey, ve.sharingTopic);
                    getPrefs().put(effectDownloadUrlKey, ve.effectDownloadUrl);
                    getPrefs().put(effectChecksumKey, ve.effectChecksum);
                    getPrefs().put(bgmDownloadUrlKey, ve.bgmDownloadUrl);
                    getPrefs().put(bgmChecksumKey, ve.bgmChecksum);


                }
            }

            public static boolean useHuaWeiEncoding() {
                return getPrefs().getBoolean(useHuaWeiEncodingKey, false);
            }

            public static String getDyShareTopic() {
                return getPrefs().getString(dyShareTopicKey, "");
            }

            public static String getEffectDownloadUrl() {
                return getPrefs().getString(effectDownloadUrlKey, "");
            }

            /**
             * Reads the effect checksum stored by setVE, or an empty string when it is absent.
             */
            public static String getEffectDownloadMD5() {
                return getPrefs().getString(effectChecksumKey, "");
            }

            public static String getBgmDownloadUrl() {
                return getPrefs().getString(bgmDownloadUrlKey, "");
            }

            public static String getBgmDownloadMD5() {
                return getPrefs().getString(bgmChecksumKey, "");
            }
        }

        /**
         * Holds the splash ad config (group, enable flag, frequency) plus a usage counter that
         * isCanLoadAd keeps per calendar day.
         */
        public static final class SplashAdTest {

            private static final String groupKey = "sp_key_splash_ad_config_group";
            private static final String enableKey = "sp_key_splash_ad_config_enable";
            private static final String frequencyKey = "sp_key_splash_ad_config_frequency";
            private static final String loadLastTimeKey = "sp_key_splash_ad_config_load_last_time";
            private static final String loadTimesOnDayKey = "sp_key_splash_ad_config_load_times_on_day";

            /**
             * The group is written before isEnterGroup runs, so the event reports the newly stored
             * group, and an unknown group logs nothing. The nested free count is written only when
             * getVappConfig returns non-null.
             */
            private static void setSplashAdConfig(GameSDKOption.SplashAdConfig splashAdConfig) {
                if (splashAdConfig != null) {
                    getPrefs().put(groupKey, splashAdConfig.group);
                    getPrefs().put(enableKey, splashAdConfig.enable);
                    getPrefs().put(frequencyKey, splashAdConfig.frequency);
                    if (isEnterGroup()) {
                        PageStater.V1.onEvent("Splash_ads", "group", getGroupType().getValue());
                    }
                    VAppConf.setVAppConf(splashAdConfig.getVappConfig());
                }
            }

            /**
             * enable is stored as an int, and only the value 1 counts as open. A missing value
             * reads as 0, which means closed.
             */
            public static boolean isOpen() {
                return getPrefs().getInt(enableKey, 0) == 1;
            }

            public static boolean isEnterGroup() {
                return parseGroupType() != null;
            }

            /**
             * Decides whether this splash request may show an ad, and counts the request. A closed
             * config or an unknown group returns false without touching the counter. Otherwise the
             * counter resets to 0 when the last recorded call fell on another day. The timestamp
             * and counter+1 are then saved whether the result is true or false, so every call that
             * passes the gates uses up one slot.
             */
            public static boolean isCanLoadAd() {
                boolean isOpenAd = isOpen();
                if (!isOpenAd) return false;
                boolean isInGroup = isEnterGroup();
                if (!isInGroup) return false;
                int times = getLoadTimesOnDay();
                // A missing timestamp reads as 0, which is not today, so the very first call
                // starts from a count of 0.
                boolean isInDay = DateUtils.isSameDay(System.currentTimeMillis(), getPrefs().getLong(loadLastTimeKey, 0));
                if (!isInDay) {
                    times = 0;
                }
                boolean isCanLoad = false;
                int frequency = getAdLoadFrequency();
                // Example in group B2 with frequency 3: calls on one day see times 0,1,2,3,4 and
                // return true,false,false,true,false. B1 allows only the first call of a day and
                // B3 allows every call. Group A has no case, so it stays false. B2 with a
                // frequency of 0 or less always allows.
                switch (getGroupType()) {
                    case B1:
                        isCanLoad = times == 0;
                        break;
                    case B2:
                        isCanLoad = frequency > 0 ? times % frequency == 0 : true;
                        break;
                    case B3:
                        isCanLoad = true;
                        break;
                }
                getPrefs().put(loadLastTimeKey, System.currentTimeMillis());
                setLoadTimesOnDay(times + 1);
                return isCanLoad;
            }

            /**
             * Falls back to A when the stored group is missing or not recognised, so callers never
             * get null. Use isEnterGroup to tell a real A from the fallback.
             */
            public static GameSDKOption.SplashAdConfig.SplashGroup getGroupType() {
                GameSDKOption.SplashAdConfig.SplashGroup groupType = parseGroupType();
                if (groupType == null) {
                    groupType = GameSDKOption.SplashAdConfig.SplashGroup.A;
                }
                return groupType;
            }

            public static int getAdLoadFrequency() {
                return getPrefs().getInt(frequencyKey, 0);
            }

            /**
             * Only the four exact names reach valueOf, which throws on any other string. Case
             * variants such as "b1" are treated as no group.
             */
            private static GameSDKOption.SplashAdConfig.SplashGroup parseGroupType() {
                String group = getPrefs().getString(groupKey);
                if (!TextUtils.isEmpty(group) && (group.equals("A") || group.equals("B1") || group.equals("B2") || group.equals("B3"))) {
                    return GameSDKOption.SplashAdConfig.SplashGroup.valueOf(group);
                }
                return null;
            }

            private static int getLoadTimesOnDay() {
                return getPrefs().getInt(loadTimesOnDayKey, 0);
            }

            private static void setLoadTimesOnDay(int times) {
                getPrefs().put(loadTimesOnDayKey, times);
            }

            /**
             * freeCount defaults to 1 when the splash config never supplied a value.
             */
            public final static class VAppConf {

                private static final String freeCountKey = "sp_key_splash_ad_config_vapp_free_count";

                private static void setVAppConf(GameSDKOption.SplashAdConfig.SplashVappConfig vAppConf) {
                    if (vAppConf != null) {
                        getPrefs().put(freeCountKey, vAppConf.getFreeCount());
                    }
                }

                public static int freeCount() {
                    return getPrefs().getInt(freeCountKey, 1);
                }
            }
        }

        /**
         * Float ball settings. The ball is hidden by default, and the click target falls back to a
         * built-in default URL when none was stored.
         */
        public final static class VApp {

            private static final String floatBallCanShowKey = "sp_key_vapp_float_ball_can_show";
            private static final String floatBallIconKey = "sp_key_vapp_float_ball_icon";
            private static final String floatBallClickUrlKey = "sp_key_vapp_float_ball_click_url";

            private static void setFloatBall(GameSDKOption.VappConfig floatBall) {
                if (floatBall != null) {
                    getPrefs().put(floatBallCanShowKey, floatBall.show);
                    getPrefs().put(floatBallIconKey, floatBall.icon);
                    getPrefs().put(floatBallClickUrlKey, floatBall.clickUrl);
                }
            }

            public static boolean floatBallCanShow() {
                return getPrefs().getBoolean(floatBallCanShowKey, false);
            }


            public static String floatBallIcon() {
                return getPrefs().getString(floatBallIconKey, "");
            }

            public static String floatBallClickUrl() {
                return getPrefs().getString(floatBallClickUrlKey, "https://portal.example/v/front/community");
            }

        }

        /**
         * Groups the account, device and payment real-name settings. Account and device use the
         * same fields under separate keys.
         */
        public static final class AntiAddiction {

            public static final String ANTI_ADDICTION_UNVERIFIED_TEENAGE = "MINOR";//现行防沉迷未实名玩家为minor(未成年人)
            public static final String ANTI_ADDICTION_UNVERIFIED_GUEST = "GUEST";//现行防沉迷未实名玩家为GUEST (游客)时

            /**
             * Until configured, the real-name window is shown automatically (true) and cannot be
             * closed (false).
             */
            public final static class Account {

                private static final String showRealNameWindowAutoKey = "sp_key_anti_addiction_account_show_real_name_window_auto";
                private static final String realNameWindowCanCloseKey = "sp_key_anti_addiction_account_real_name_window_can_close";

                private static void setAccountAntiAddiction(GameSDKOption.IdentifyConfig account) {
                    if (account != null) {
                        getPrefs().put(showRealNameWindowAutoKey, account.showPopup);
                        getPrefs().put(realNameWindowCanCloseKey, account.closable);
                    }
                }

                public static boolean isShowRealNameWindowAuto() {
                    return getPrefs().getBoolean(showRealNameWindowAutoKey, true);
                }

                public static boolean isRealNameWindowCanClose() {
                    return getPrefs().getBoolean(realNameWindowCanCloseKey, false);

                }

            }

            /**
             * Device-level twin of Account with the same defaults: auto-show true, closable false.
             */
            public final static class Device {

                private static final String showRealNameWindowAutoKey = "sp_key_anti_addiction_device_show_real_name_window_auto";
                private static final String realNameWindowCanCloseKey = "sp_key_anti_addiction_device_real_name_window_can_close";

                private static void setDeviceAntiAddiction(GameSDKOption.IdentifyConfig device) {
                    if (device != null) {
                        getPrefs().put(showRealNameWindowAutoKey, device.showPopup);
                        getPrefs().put(realNameWindowCanCloseKey, device.closable);
                    }
                }

                public static boolean isShowRealNameWindowAuto() {
                    return getPrefs().getBoolean(showRealNameWindowAutoKey, true);
                }

                public static boolean isRealNameWindowCanClose() {
                    return getPrefs().getBoolean(realNameWindowCanCloseKey, false);

                }
            }

            public final static class Pay {

                private static final String antiAddictionKey = "sp_key_pay_anti_addiction";

                private static void setEnableAntiAddiction(GameSDKOption.TradeConfig pay) {
                    if (pay != null) {
                        getPrefs().put(antiAddictionKey, pay.antiAddictionEnable);
                    }
                }

                /**
                 * Defaults to true, so payment limits stay on unless a trade config has explicitly
                 * stored false.
                 */
                public static boolean isEnableAntiAddiction() {
                    return getPrefs().getBoolean(antiAddictionKey, true);
                }
            }
        }

        /**
         * Age tip text, or an empty string when the option never carried one.
         */
        public static class AgeTip {

            private static final String ageTipsContentKey = "SP_KEY_AGE_TIPS_CONTENT";


            private static void setAgeTipsContent(GameSDKOption.AgeTips ageTips) {
                if (ageTips != null) {
                    getPrefs().put(ageTipsContentKey, ageTips.ageTips);
                }
            }


            public static String ageTipsContent() {
                return getPrefs().getString(ageTipsContentKey, "");
            }


        }

        public static class AppUpgrade {
            public static GameSDKOption.UpgradeConfig mAppUpgradeConfig = null;
        }

        public final static class Other {

            private static final String crashShouldPanicKey = "sp_key_other_crash_should_panic";

            private static void setCrashShouldPanic(GameSDKOption.OtherConfig other) {
                if (other != null) {
                    getPrefs().put(crashShouldPanicKey, other.shouldPanic);
                }
            }

            /**
             * Read-once flag: it returns the stored value and at once resets it to false. After
             * one true result, later calls return false until another update stores true again.
             */
            public static boolean crashShouldPanic() {
                boolean shouldPanic = getPrefs().getBoolean(crashShouldPanicKey, false);
                getPrefs().put(crashShouldPanicKey, false);
                return shouldPanic;
            }

        }
    }
}
