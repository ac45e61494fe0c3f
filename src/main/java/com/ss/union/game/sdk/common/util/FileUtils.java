package com.ss.union.game.sdk.common.util;

import android.content.Context;

import java.io.File;

/**
 * SDK 文件目录：应用外部文件目录（不可用时为内部目录）下的根目录及其系统子目录
 */
public class FileUtils {
    private static volatile String rootDirName = ".LGSDK/";
    private static volatile String sysDirName = ".sys/";

    public static void init(String rootDir, String sysDir) {
        if (!StringUtils.isEmpty(rootDir)) {
            rootDirName = rootDir;
        }
        if (!StringUtils.isEmpty(sysDir)) {
            sysDirName = sysDir;
        }
    }

    public static File getRootDir() {
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, rootDirName);
        dir.mkdirs();
        return dir;
    }

    public static File getSysDir() {
        File root = getRootDir();
        if (root == null) {
            return null;
        }
        File dir = new File(root, sysDirName);
        dir.mkdirs();
        return dir;
    }
}
