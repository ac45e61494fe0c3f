/*
 * Flow step that starts crash and performance monitoring. It gathers app ids, the channel and the
 * common request parameters, adjusts the channel for the virtual environment, calls
 * CrashReporter.initMonitors and then finishes synchronously.
 */
package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.crash.CrashReporter;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import java.util.HashMap;
import java.util.Map;

public class ApmInit extends FlowItem {

    @Override
    public void doIt() {
        String aid = AppIdManager.apAppID();
        String sdkAppId = AppIdManager.sdkAid();
        String channel = ConfigManager.AppConfig.appChannel();
        // Must stay a decimal number string, because it passes through Integer.parseInt below and
        // any other text would throw there.
        String versionCode = "1431";
        Map<String, String> infos = new HashMap<>();
        // Any failure while copying the common parameters is swallowed. infos keeps whatever
        // entries were already copied, and monitoring still starts.
        try {
            Map<String, String> tempCommonParams = LGSDKParam.commonParam();
            if (tempCommonParams != null && tempCommonParams.size() > 0) {
                for (Map.Entry<String, String> entry : tempCommonParams.entrySet()) {
                    if (entry == null) continue;
                    infos.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable ignored) {
        }
        // 如果是虚拟云游戏，需要对infos中的channel字段进行处理
        if (DanJuanUtils.isRunningDanJuanVirtual()) {
            // channel still holds the configured value at this point, so GameRealChannel keeps it
            // before the reported channel is replaced by vapp.
            infos.put("GameEnv", "vapp");
            infos.put("GameRealChannel", channel);
            channel = "vapp";
        }
        CrashReporter.initMonitors(GlobalApplicationUtils.getContext(), aid, sdkAppId, Integer.parseInt(versionCode), "1.4.3.1", channel, infos);
        finish();
    }

    @Override
    public String toString() {
        return "ApmInit";
    }
}
