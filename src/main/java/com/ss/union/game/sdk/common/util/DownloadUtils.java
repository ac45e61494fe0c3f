package com.ss.union.game.sdk.common.util;

import com.ss.union.game.sdk.common.download.GameDownloadManager;

/**
 * 下载链接
 */
public class DownloadUtils {

    /** autoInstall 为 true 时下载完成后拉起安装 */
    public static void downloadUrlLink(String url, String appName, boolean autoInstall) {
        GameDownloadManager.download(url, appName, autoInstall);
    }
}
