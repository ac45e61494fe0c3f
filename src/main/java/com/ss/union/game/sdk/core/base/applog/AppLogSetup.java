package com.ss.union.game.sdk.core.base.applog;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import java.util.Map;

/**
 * Starts AppLog with the game's AppLog id and channel; the SDK's common parameters become AppLog headers,
 * as they become network and event headers.
 */
public class AppLogSetup {
    public static void init() {
        for (Map.Entry<String, String> entry : LGSDKParam.commonParam().entrySet()) {
            AppLogHeaderHelper.setCommonHeader(entry.getKey(), entry.getValue());
        }
        AppLogManager.getInstance().init(GlobalApplicationUtils.getContext(), AppIdManager.apAppID(),
                ConfigManager.AppConfig.appChannel(), true);
    }
}
