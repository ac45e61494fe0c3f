package com.ss.union.game.sdk.core.antiAddiction;

import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.record.RealNameRecord;

/**
 * 防沉迷：初始化完成后，按服务端配置自动弹出设备实名
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 配置要求自动弹出设备实名且本设备尚未实名时，打开实名弹窗；能否关闭由弹窗按配置决定
     */
    public void antiAddictionStart() {
        if (!GameOptionConfig.GameOption.AntiAddiction.Device.isShowRealNameWindowAuto()
                || RealNameRecord.Device.isRealName()) {
            return;
        }
        RealNameFragment.show(RealNameFragment.TYPE_DEVICE_REAL_NAME_AFTER_INIT, null);
    }
}
