package com.ss.union.game.sdk.core.base.checker;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Checks the game's SDK settings at start and logs each required one that is missing. It runs while
 * lg_env_check_switch is on, or always when started with force.
 */
public class ConfigChecker {
    private static final String[] REQUIRED = {"lg_app_id", "lg_app_name", "lg_app_channel"};

    public void start(boolean force) {
        if (!force && !ConfigManager.AppConfig.isOpenEnvCheck()) {
            return;
        }
        for (String name : REQUIRED) {
            if (TextUtils.isEmpty(ResourceUtils.getString(name, ""))) {
                LogUtils.log("config check: " + name + " is missing");
            }
        }
    }
}
