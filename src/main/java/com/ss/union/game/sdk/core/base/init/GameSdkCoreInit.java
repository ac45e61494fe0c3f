/*
 * Brings up the SDK core, and only the first call that completes does the work. It stores the
 * application context, loads config, and sets the log switch and log tag from it. It then starts
 * the app id, config check, activity, file, DanJuan, network, page-stat and download helpers in a
 * fixed order. The whole sequence runs under the class lock, and the flag is set only at the end,
 * so a call that throws partway leaves it false and the next call reruns every step.
 */
package com.ss.union.game.sdk.core.base.init;

import android.content.Context;

import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.FileUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.checker.ConfigChecker;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import java.util.Map;

/**
 * LGSDK Core 初始化类
 */
public class GameSdkCoreInit {
    /**
     * Written only after every init step has finished; volatile makes the new value visible to any
     * thread that reads it.
     */
    private volatile static boolean initialized = false;

    public GameSdkCoreInit() {
    }

    /**
     * ConfigManager must be initialized before AppConfig is read for the debug switch and logger
     * prefix. AppIdManager must be initialized before initNetwork, which reads sdkDemoAid.
     */
    public synchronized static void init(Context context) {
        if (initialized) {
            return;
        }
        GlobalApplicationUtils.init(context);
        ConfigManager.init();
        LogUtils.updateLogSwitch(ConfigManager.AppConfig.isDebug());
        LogUtils.COMMON_TAG = ConfigManager.AppConfig.loggerPrefix() + "-" + "1431";
        AppIdManager.init();
        // 检查配置
        new ConfigChecker().start(false);
        // 初始化 ActivityUtils
        ActivityUtils.init(context);
        // 初始化文件工具类
        FileUtils.init(".LGSDK/", ".sys/");
        // 初始化 DanJuanUtils
        DanJuanUtils.init(context);
        // 网络框架初始化
        initNetwork(context);
        // 页面统计初始化
        initPageStats(context);
        // 上报 DanJuan 事件
        DanJuanUtils.reportEvent();
        GameDownloadManager.init(context);
        initialized = true;
    }

    private static void initNetwork(Context context) {
        // Common parameters are added only after the client is initialized. A null or empty map
        // adds nothing, and null entries are skipped.
        CoreNetClient.init(context, AppIdManager.sdkDemoAid());
        // 配置公共参数
        Map<String, String> mapParam = LGSDKParam.commonParam();
        if (mapParam != null && mapParam.size() > 0) {
            for (Map.Entry<String, String> entry : mapParam.entrySet()) {
                if (entry == null) {
                    continue;
                }
                CoreNetClient.commonParam(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void initPageStats(Context context) {
        PageStater.init(context, null);
        // 配置事件公共头
        Map<String, String> mapParam = LGSDKParam.commonParam();
        if (mapParam != null && mapParam.size() > 0) {
            for (Map.Entry<String, String> entry : mapParam.entrySet()) {
                if (entry == null) {
                    continue;
                }
                EventJSONHeaders.getInstance().update(entry.getKey(), entry.getValue());
            }
        }
    }
}
