/*
 * Collects labelled configuration values (app name, package name, device id, channel, several app
 * ids, login settings and, when configured, one-key login credentials) into a singleton list of
 * DetectionIdSet entries, one per label. The lazy holder builds the instance on the first
 * getInstance call, and its constructor calls initParams once. That initial fill, and every later
 * insert, is skipped unless ConfigManager reports debug mode. insertParams merges values under an
 * existing label, and getParameterByKey returns the set stored for one label.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.impl;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionIdSet;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.in.ILGDetectionParams;

import java.util.ArrayList;
import java.util.List;

public class DetectionParams implements ILGDetectionParams {

    /**
     * Returned as is by getAllParams, so callers see the live list rather than a snapshot.
     */
    private List<DetectionIdSet> params = new ArrayList<>();

    public static DetectionParams getInstance() {
        return DetectionParams.InstanceHolder.INSTANCE;
    }

    private DetectionParams() {
        initParams();
    }

    /**
     * The holder's class initialisation runs on the first getInstance call, so initParams reads
     * the config at that moment; if debug mode is off then, these default entries are never added
     * later.
     */
    private static class InstanceHolder {
        static DetectionParams INSTANCE = new DetectionParams();
    }

    @Override
    public List<DetectionIdSet> getAllParams() {
        return params;
    }

    @Override
    public void insertParams(String key, String reportIdValue) {
        if (!isDebugMode()) {
            return;
        }
        DetectionIdSet set = new DetectionIdSet();
        set.id = key;
        // A probe set carrying only the key is passed to contains; on a match, the loop finds the
        // stored set with that id and appends the value there, so two inserts under one key give
        // one set holding two values.
        if (params.contains(set)) {
            for (DetectionIdSet next : params) {
                if (next.id.equals(key)) {
                    next.addId(reportIdValue);
                    break;
                }
            }
        } else {
            set.addId(reportIdValue);
            params.add(set);
        }
    }

    @Override
    public DetectionIdSet getParameterByKey(String key) {
        // Linear scan that returns the first set with a matching id, or null when the key was
        // never inserted, which covers every key whenever debug mode was off.
        for (DetectionIdSet param : params) {
            if (param.id.equals(key)) {
                return param;
            }
        }
        return null;
    }

    private void initParams() {
        if (!isDebugMode()) {
            return;
        }
        insertParams("游戏名称", ConfigManager.AppConfig.appName());
        insertParams("游戏包名", GlobalApplicationUtils.getContext().getPackageName());
        insertParams("设备ID", AppLogManager.getInstance().getDid());
        insertParams("渠道", ConfigManager.AppConfig.appChannel());
        insertParams("归一化id", AppIdManager.secretAppId());
        insertParams("深度转化id", AppIdManager.apAppID());
        insertParams("深度转化URL Schema", ConfigManager.AppConfig.appLogSchema());
        insertParams("穿山甲appId", AppIdManager.adAppID());
        // Silent, dialog and no-user are tested in that order and the first true one picks the
        // label; when none is true the no-account label is used as well.
        String accountType = ConfigManager.LoginConfig.isSilentLogin() ? "有账号-静默" :
                ConfigManager.LoginConfig.isDialogLogin() ? "有账号-弹窗" :
                        ConfigManager.LoginConfig.isNoUserLogin() ? "无账号" : "无账号";
        insertParams("当前登录类型", accountType);
        if (ConfigManager.LoginConfig.isAllowGuestLoginSwitch()) {
            insertParams("cp是否允许游客登录", "是");
        } else {
            insertParams("cp是否允许游客登录", "否");
        }

        // The six one-key login entries are added only when the first of those app ids is
        // non-empty; otherwise the method ends here and none of them exist.
        if (TextUtils.isEmpty(ConfigManager.LoginConfig.oneKeyCMAppID())) {
            return;
        }
        insertParams("移动appId", ConfigManager.LoginConfig.oneKeyCMAppID());
        insertParams("移动appKey", ConfigManager.LoginConfig.getOneKeyCMAppKey());
        insertParams("联通appKey", ConfigManager.LoginConfig.oneKeyCUAppID());
        insertParams("联通appSecret", ConfigManager.LoginConfig.getOneKeyCUAppKey());
        insertParams("电信appKey", ConfigManager.LoginConfig.oneKeyCTAppID());
        insertParams("电信appSecret", ConfigManager.LoginConfig.getOneKeyCTAppKey());

    }

    private boolean isDebugMode() {
        return ConfigManager.AppConfig.isDebug();
    }

}
