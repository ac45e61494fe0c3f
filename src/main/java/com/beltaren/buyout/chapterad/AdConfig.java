package com.beltaren.buyout.chapterad;

import android.content.Context;

import com.beltaren.buyout.chapterad.callback.LogListener;

/**
 * sdk初始化参数配置
 */
public class AdConfig {
    private static final String TAG = "a";
    private Context context;
    private String pkgName;
    private String gameAdInfo;
    private int gameVersionCode;
    private String channel;
    private int sdkVersionCode;
    private LogListener logListener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getGameAdInfo() {
        return gameAdInfo;
    }

    public void setGameAdInfo(String gameAdInfo) {
        this.gameAdInfo = gameAdInfo;
    }

    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(int gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setLogListener(LogListener logListener) {
        this.logListener = logListener;
    }

    public void log(String msg) {
        LogListener logListener = this.logListener;
        if(logListener != null) {
            logListener.onLog(msg);
        }
    }


    public static final class Builder {
        private Context context;
        private String pkgName;
        private String gameAdInfo;
        private int gameVersionCode;
        private String channel;
        private int sdkVersionCode;
        private LogListener logListener;

        public Builder() {
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder withGameAdInfo(String gameAdInfo) {
            this.gameAdInfo = gameAdInfo;
            return this;
        }

        public Builder withGameVersionCode(int gameVersionCode) {
            this.gameVersionCode = gameVersionCode;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder withSdkVersionCode(int sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
            return this;
        }

        public Builder withLogListener(LogListener logListener) {
            this.logListener = logListener;
            return this;
        }

        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.setContext(this.context);
            adConfig.setGameAdInfo(this.gameAdInfo);
            adConfig.setPkgName(this.pkgName);
            adConfig.setGameVersionCode(this.gameVersionCode);
            adConfig.setChannel(this.channel);
            adConfig.setSdkVersionCode(this.sdkVersionCode);
            adConfig.setLogListener(this.logListener);
            return adConfig;
        }
    }
}
