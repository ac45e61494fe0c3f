/*
 * Holds the constants for the automatic detection feature: the detection categories, each with a
 * key and a display label; the detection states with their numeric codes; and groups of Chinese
 * display text for parameters and check items. It also holds the URL used to create a report. The
 * numeric state codes are the values that DetectionItem reads and writes in the "successful" JSON
 * field.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.constants;

import com.ss.union.game.sdk.core.base.constant.LGUris;

public class LGDetectionConstant {

    /**
     * 检测整体类型
     */
    public enum DetectionType {
        /**
         * Each category pairs a lowercase key, returned by getKey, with a Chinese display label,
         * returned by getValue.
         */
        INIT("init", "初始化"),
        AD("ad", "广告"),
        APP_LOG("applog", "深度转化"),
        PRIVACY("privacy", "隐私弹窗"),
        ACCOUNT("account", "登录"),
        ;
        final String key;
        final String label;

        DetectionType(String key, String label) {
            this.key = key;
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        /**
         * Returns the display label, not the key.
         */
        public String getValue() {
            return label;
        }
    }

    /**
     * 检测状态类型
     */
    //未检测：0 通过：1 未通过：2
    public enum DetectionState {
        /**
         * Codes 0, 1 and 2 are what toJson writes and fromJson reads, so changing them changes the
         * JSON format.
         */
        UN_DETECTION(0), PASS(1), FAIL(2);

        final int value;

        DetectionState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code other than 1 or 2 maps to UN_DETECTION, including 0, negative numbers and
         * unknown values such as 3. A missing field read with optInt also gives 0, and so
         * UN_DETECTION.
         */
        public static DetectionState intToEnum(int value) {
            switch (value) {
                case 1:
                    return PASS;
                case 2:
                    return FAIL;
                default:
                    return UN_DETECTION;
            }
        }
    }

    /**
     * Chinese labels for the ad slot ids of each ad type.
     */
    public static class Params {
        public static final String PANGOLIN_SPLASH = "穿山甲开屏广告位id";
        public static final String PANGOLIN_BANNER = "穿山甲banner广告位id";
        public static final String MEDIATION_REWARD_ID = "聚合激励视频广告位id";
        public static final String MEDIATION_FULL_SCREEN_ID = "聚合全屏视频广告位id";

    }

    /**
     * Chinese names of the initialization checks, one for each SDK being initialized.
     */
    public static class InitItem {
        public static final String DETECTION_ID_DOU_YIN = "初始化抖音SDK";
        public static final String DETECTION_ID_PANGOLIN = "初始化穿山甲SDK";
        public static final String DETECTION_ID_APP_LOG = "初始化深度转化SDK";
    }

    /**
     * The values here and in the following item groups are full Chinese sentences used as text,
     * not short keys.
     */
    public static class AppLogItem {
        public static final String DETECTION_ID_SCHEME = "url scheme与后台比对，检测未通过";
        public static final String DETECTION_ID_DID_RETURN = "深度转化返回did，检测未通过";
    }

    public static class AdItem {
        public static final String DETECTION_ID_SPLASH_LOAD = "开屏广告加载，检测未通过";
        public static final String DETECTION_ID_SPLASH_LOAD_SUCCESS = "开屏广告加载成功回调，检测未通过";

        public static final String DETECTION_ID_REWARD_LOAD = "激励视频广告加载，检测未通过";
        public static final String DETECTION_ID_REWARD_LOAD_SUCCESS = "激励视频广告加载成功回调，检测未通过";
        public static final String DETECTION_ID_REWARD_SHOW = "激励视频广告展示调用，检测未通过";
        public static final String DETECTION_ID_REWARD_SHOW_SUCCESS = "激励视频广告展示成功回调，检测未通过";
        public static final String DETECTION_ID_REWARD_CLOSE = "激励视频广告关闭回调，检测未通过";

        public static final String DETECTION_ID_FULL_SCREEN_LOAD = "全屏视频广告加载，检测未通过";
        public static final String DETECTION_ID_FULL_SCREEN_LOAD_SUCCESS = "全屏视频广告加载成功回调，检测未通过";
        public static final String DETECTION_ID_FULL_SCREEN_SHOW = "全屏视频广告展示调用，检测未通过";
        public static final String DETECTION_ID_FULL_SCREEN_SHOW_SUCCESS = "全屏视频广告展示成功回调，检测未通过";
        public static final String DETECTION_ID_FULL_SCREEN_CLOSE = "全屏视频广告关闭回调，检测未通过";
    }

    public static class PrivacyItem {
        public static final String DETECTION_ID_WINDOW_INVOKE = "隐私弹窗调用，检测未通过";
        public static final String DETECTION_ID_WINDOW_CALLBACK = "隐私弹窗回调成功，检测未通过";

        /**
         * One message covers several basic privacy fields together, so a failure does not say
         * which field was empty.
         */
        public static final String DETECTION_ID_BASIC_INFO = "游戏名称/主体名称/注册地址/更新时间/生效日期，不为空，检测未通过";
    }

    /**
     * Each account message also tells the user to trigger the feature or check the call.
     */
    public static class AccountItem {
        public static final String DETECTION_ID_VISITOR_BIND = "游客绑定接口调用，检测未通过，请尝试触发该功能或检查调用";
        public static final String DETECTION_ID_VISITOR_BIND_SUCCESS = "游客绑定成功回调，检测未通过，请尝试触发该功能或检查调用";
        public static final String DETECTION_ID_INVOKE_LOGIN = "登录接口调用，检测未通过，请尝试触发该功能或检查调用";
        public static final String DETECTION_ID_LOGIN_SUCCESS = "登录成功回调，检测未通过，请尝试触发该功能或检查调用";
        public static final String DETECTION_ID_INVOKE_SWITCH = "切换账号接口调用，检测未通过，请尝试触发该功能或检查调用";
        public static final String DETECTION_ID_SWITCH_SUCCESS = "切换账号成功回调，检测未通过，请尝试触发该功能或检查调用";
    }

    public static final class AutomaticDetection {
        /**
         * Built once, when the class is initialized, by passing a relative path to LGUris.path.
         */
        public static final String URL_CREATE_REPORT =
                LGUris.path("/game_sdk/light_game/detect");
    }

}
