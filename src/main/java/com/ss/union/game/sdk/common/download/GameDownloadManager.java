package com.ss.union.game.sdk.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.FileUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程通过 HTTP 把文件下载到 SDK 目录的 download/ 下，下载完成后按需经 LGCommonFileProvider 拉起安装
 */
public class GameDownloadManager {
    private static final String TAG = "GameDownloadManager";
    /** LGCommonFileProvider 的 authority 为包名加此后缀（与 AndroidManifest、xml/lg_common_file_paths 一致） */
    public static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".lgcommonfileprovider";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static volatile Context sContext;

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void download(final String url, final String title, final boolean autoInstall) {
        if (sContext == null || url == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = downloadFile(url, title);
                if (file != null && autoInstall) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            install(file);
                        }
                    });
                }
            }
        }, TAG).start();
    }

    /** 返回下载好的文件，失败时 null */
    static File downloadFile(String url, String title) {
        HttpURLConnection connection = null;
        try {
            File root = FileUtils.getRootDir();
            String fileName = Uri.parse(url).getLastPathSegment();
            File file = new File(new File(root, "download"), fileName == null ? title + ".apk" : fileName);
            file.getParentFile().mkdirs();
            File temp = new File(file.getPath() + ".tmp");
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                LogUtils.log(TAG, "download fail: HTTP " + code + " " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!temp.renameTo(file)) {
                LogUtils.log(TAG, "download fail: cannot save " + file);
                return null;
            }
            return file;
        } catch (Throwable e) {
            LogUtils.log(TAG, "download fail: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static void install(File file) {
        Context context = sContext;
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_AUTHORITY_SUFFIX, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ActivityUtils.startActivity(context, intent, null);
        } catch (Throwable e) {
            LogUtils.log(TAG, "install fail: " + e);
        }
    }
}
