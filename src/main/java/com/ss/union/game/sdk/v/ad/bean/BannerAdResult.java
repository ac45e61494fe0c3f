package com.ss.union.game.sdk.v.ad.bean;

/**
 * Banner 广告展示结果
 */
public class BannerAdResult {
    /** 广告位置，0：屏幕下方；1：屏幕上方 */
    public int location;
    /** 请求id，摸摸鱼关闭该 Banner 时使用 */
    public String requestId;
}
