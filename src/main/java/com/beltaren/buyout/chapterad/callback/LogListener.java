package com.beltaren.buyout.chapterad.callback;

/**
 * sdk内部日志监听
 */
public interface LogListener {
    void onLog(String msg);
}
