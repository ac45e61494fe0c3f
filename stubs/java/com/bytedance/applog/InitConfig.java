// Stand-in for ByteDance AppLog's init settings (com.bytedance.applog.InitConfig), called members only;
// it keeps the one setting AppLog reads.
package com.bytedance.applog;

public class InitConfig {
    boolean abEnable;

    public InitConfig(String aid, String channel) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setLogger(ILogger logger) {
    }
}
