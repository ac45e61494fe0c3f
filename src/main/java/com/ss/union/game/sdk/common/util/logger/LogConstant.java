package com.ss.union.game.sdk.common.util.logger;

/**
 * 日志常量
 */
public interface LogConstant {
    /** JSON / XML 格式化缩进 */
    int INDENT = 2;
    /** 磁盘日志文件名 */
    String DISK_LOG_FILE = "lg_sdk_log.txt";
}
