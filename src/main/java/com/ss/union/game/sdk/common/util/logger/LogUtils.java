/*
 * A static logging facade that sends console output to LogPrinter only while the volatile
 * logEnabled flag is true, and sends disk output through the nested Disk class to DiskLogPrinter
 * with no flag check. The flag starts from Log.isLoggable on the COMMON_TAG value read once at
 * class load, so changing COMMON_TAG later does not re-check it. After that, only updateLogSwitch
 * can change the flag.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

/**
 * 游戏SDK内部使用的Log封装
 * */
public class LogUtils implements LogConstant {

  /** 当前游戏SDK的TAG标识 */
  public static volatile String COMMON_TAG = "V_GAME";

  /** SDK内所有日志的开关 */
  private static volatile boolean logEnabled = Log.isLoggable(COMMON_TAG, Log.VERBOSE);

  public static void log(String msg) {
    if (logEnabled) {
      LogPrinter.log(msg);
    }
  }

  /**
   * Logs at DEBUG priority with no throwable. A call such as log("a", "b") binds here rather than
   * to the varargs overload, because Java prefers a fixed-arity match.
   */
  public static void log(String tag, String msg) {
    if (logEnabled) {
      LogPrinter.log(Log.DEBUG, tag, msg, null);
    }
  }

  public static void log(String format, Object... args) {
    if (logEnabled) {
      LogPrinter.log(format, args);
    }
  }

  public static void log(Object object) {
    if (logEnabled) {
      LogPrinter.log(object);
    }
  }

  public static void log(Throwable throwable) {
    if (logEnabled) {
      // An empty format is passed so that only the throwable is printed.
      LogPrinter.log(throwable, "");
    }
  }

  public static void log(Throwable throwable, String format, Object... args) {
    if (logEnabled) {
      LogPrinter.log(throwable, format, args);
    }
  }

  public static void log(int priority, String tag, String msg, Throwable tr) {
    if (logEnabled) {
      LogPrinter.log(priority, tag, msg, tr);
    }
  }

  public static void json(String jsonFormat) {
    if (logEnabled) {
      LogPrinter.json(jsonFormat);
    }
  }

  public static void xml(String xml) {
    if (logEnabled) {
      LogPrinter.xml(xml);
    }
  }

  public static boolean isOpenLog() {
    return logEnabled;
  }

  /** 只能打开日志开关，已打开时不会被关闭 */
  public static void updateLogSwitch(boolean isOpen){
    // The OR makes the switch one-way: if it starts false, true turns it on; once it is true,
    // passing false leaves it true.
    logEnabled = logEnabled || isOpen;
  }

  /**
   * 以Log形式保存到文件系统，不受日志开关控制
   * */
  public static class Disk {
    /**
     * Disk output always reaches DiskLogPrinter, even when logEnabled is false.
     */
    public static void log(String msg) {
      DiskLogPrinter.log(msg);
    }

    public static void log(String format, Object... message) {
      DiskLogPrinter.log(format, message);
    }

    public static void log(Object message) {
      DiskLogPrinter.log(message);
    }

    public static void log(Throwable throwable) {
      DiskLogPrinter.log(throwable, "");
    }

    public static void log(Throwable throwable, String format, Object... message) {
      DiskLogPrinter.log(throwable, format, message);
    }

    public static void log(int priority, String tag, String msg, Throwable tr) {
      DiskLogPrinter.log(priority, tag, msg, tr);
    }

    public static void json(String jsonFormat) {
      DiskLogPrinter.json(jsonFormat);
    }

    public static void xml(String xml) {
      DiskLogPrinter.xml(xml);
    }
  }

}
