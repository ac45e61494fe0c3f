package com.ss.union.game.sdk.common.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 通过系统 DownloadManager 下载文件（带通知栏进度），下载完成后按需拉起安装
 */
public class GameDownloadManager {
    private static final String TAG = "GameDownloadManager";
    private static volatile Context sContext;
    private static final Set<Long> autoInstallIds = new HashSet<>();

    public static synchronized void init(Context context) {
        if (sContext != null || context == null) {
            return;
        }
        sContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            sContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            sContext.registerReceiver(receiver, filter);
        }
    }

    /** 返回下载任务 id，失败时 -1 */
    public static long download(String url, String title, boolean autoInstall) {
        Context context = sContext;
        if (context == null || url == null) {
            return -1;
        }
        try {
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment() == null ? "download" : uri.getLastPathSegment();
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle(title)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = dm.enqueue(request);
            if (autoInstall) {
                synchronized (autoInstallIds) {
                    autoInstallIds.add(id);
                }
            }
            return id;
        } catch (Throwable e) {
            LogUtils.log(TAG, "download fail: " + e);
            return -1;
        }
    }

    static void onDownloadComplete(long id) {
        synchronized (autoInstallIds) {
            if (!autoInstallIds.remove(id)) {
                return;
            }
        }
        Context context = sContext;
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = dm.getUriForDownloadedFile(id);
        if (uri == null) {
            LogUtils.log(TAG, "download fail: " + id);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, dm.getMimeTypeForDownloadedFile(id));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityUtils.startActivity(context, intent, null);
    }
}
