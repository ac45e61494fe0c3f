package com.ss.union.game.sdk.core.realName.cache;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * 实名认证的成年状态缓存：未成年人受防沉迷限制
 */
public class RealNameCache {
    private static final String KEY_ADULT_TYPE = "sp_key_adult_type";

    public static void setAdultType(boolean isAdult) {
        SPUtils.getInstance("lg_real_name_cache").put(KEY_ADULT_TYPE, isAdult);
    }
}
