package com.ss.union.game.sdk.core.realName.record;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * 实名认证记录
 */
public class RealNameRecord {

    private static SPUtils getPrefs() {
        return SPUtils.getInstance("lg_real_name_record");
    }

    /**
     * 设备实名记录（无账号登录时）
     */
    public static class Device {
        private static final String KEY_IS_ADULT = "sp_key_device_is_adult";
        private static final String KEY_IS_REAL_NAME = "sp_key_device_is_real_name";

        public static void setAdult(boolean isAdult) {
            getPrefs().put(KEY_IS_ADULT, isAdult);
        }

        public static void setRealName(boolean isRealName) {
            getPrefs().put(KEY_IS_REAL_NAME, isRealName);
        }

        public static boolean isRealName() {
            return getPrefs().getBoolean(KEY_IS_REAL_NAME, false);
        }
    }
}
