package com.beltaren.buyout.chapterad.callback;

/**
 * 广告展示结果监听（激励、开屏、横幅）
 */
public interface AdResultListener {
    void onResult(int code, String msg);
}
