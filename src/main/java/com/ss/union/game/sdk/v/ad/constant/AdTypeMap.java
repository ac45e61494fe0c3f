package com.ss.union.game.sdk.v.ad.constant;

import android.util.SparseArray;

/**
 * 奖励类型：只有这里的类型可以请求激励广告，名字用于事件上报
 */
public class AdTypeMap {

    public static final SparseArray<String> TYPE_NAMES = new SparseArray<>();

    /** 同一张表；Banner 与开屏广告以类型 4（其他）上报 */
    public static final SparseArray<String> TYPES = TYPE_NAMES;

    static {
        TYPE_NAMES.put(1, "道具");
        TYPE_NAMES.put(2, "金币");
        TYPE_NAMES.put(3, "复活");
        TYPE_NAMES.put(4, "其他");
    }
}
