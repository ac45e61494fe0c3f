package com.beltaren.buyout.chapterad.bean;

/**
 * 摸摸鱼app信息
 */
public class MmyAppInfo {
    private final String appName;
    private final String versionName;
    private final int versionCode;

    public MmyAppInfo(String appName, String versionName, int versionCode) {
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
