package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

import com.ss.union.game.sdk.common.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 追加写入 SDK 系统目录下的日志文件，不受日志开关控制
 */
public class DiskLogPrinter implements LogConstant {
    private static final char[] LEVELS = {'?', '?', 'V', 'D', 'I', 'W', 'E', 'A'};

    public static void log(String msg) {
        log(Log.DEBUG, null, msg, null);
    }

    public static void log(String format, Object... args) {
        log(Log.DEBUG, null, LogPrinter.format(format, args), null);
    }

    public static void log(Object object) {
        log(Log.DEBUG, null, String.valueOf(object), null);
    }

    public static void log(Throwable throwable, String format, Object... args) {
        log(Log.ERROR, null, LogPrinter.format(format, args), throwable);
    }

    public static void json(String json) {
        log(Log.DEBUG, null, LogPrinter.formatJson(json), null);
    }

    public static void xml(String xml) {
        log(Log.DEBUG, null, LogPrinter.formatXml(xml), null);
    }

    public static synchronized void log(int priority, String tag, String msg, Throwable tr) {
        File file = getLogFile();
        if (file == null) {
            return;
        }
        char level = priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : '?';
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(time + " " + level + "/" + LogPrinter.tag(tag) + ": " + LogPrinter.message(msg, tr) + "\n");
        } catch (Throwable ignored) {
        }
    }

    public static File getLogFile() {
        File dir = FileUtils.getSysDir();
        return dir == null ? null : new File(dir, DISK_LOG_FILE);
    }
}
