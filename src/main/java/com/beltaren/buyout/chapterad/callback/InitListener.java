package com.beltaren.buyout.chapterad.callback;

/**
 * sdk初始化结果监听
 */
public interface InitListener {
    void onResult(int code, String msg);
}
